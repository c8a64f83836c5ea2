// Stand-in for Minecraft 1.21.1's StructureWorldAccess (intermediary class_5281): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A world that generation steps write into. */
public interface class_5281 extends class_1936 {
    long method_8412();

    default boolean method_37368(class_2338 pos) {
        // Always true in this stub; Minecraft checks the position against the region being
        // generated.
        return true;
    }
}
