// Stand-in for Minecraft's class_2348 (DefaultedRegistry)
package net.minecraft;

public class class_2348<T> extends class_2370<T>{
}
