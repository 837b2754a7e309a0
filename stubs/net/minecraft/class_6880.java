// Stand-in for Minecraft's class_6880 (RegistryEntry) and class_6883 (its Reference)
package net.minecraft;

public interface class_6880<T>{

    class class_6883<T> implements class_6880<T>{
    }
}
