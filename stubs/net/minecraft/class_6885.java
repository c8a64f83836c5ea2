// Stand-in for Minecraft 1.21.1's RegistryEntryList (intermediary class_6885): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A set of registry entries (a tag's contents, or a plain list). */
public interface class_6885<T> {
    boolean method_40241(class_6880<T> entry);
}
