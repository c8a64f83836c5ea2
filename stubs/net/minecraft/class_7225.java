// Stand-in for Minecraft 1.21.1's RegistryWrapper (intermediary class_7225): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public interface class_7225<T> extends class_7871<T> {
    /** A registry's lookup (each stand-in registry is one). */
    interface class_7226<T> extends class_7225<T> {
    }

    /** Finds registries by their key. */
    interface class_7874 {
        <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey);
    }
}
