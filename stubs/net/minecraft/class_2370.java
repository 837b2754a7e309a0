// Stand-in for Minecraft's class_2370 (SimpleRegistry)
package net.minecraft;

public class class_2370<T> implements class_2378<T>{
}
