// Stand-in for Minecraft's class_2378 (Registry)
package net.minecraft;

public interface class_2378<T>{
}
