// Stand-in for Minecraft 1.21.1's StructurePiece (intermediary class_3443): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** One piece of a structure, inside its bounding box. */
public class class_3443 {
    protected class_3341 boundingBox;

    public class_3443(class_3341 boundingBox) {
        this.boundingBox = boundingBox;
    }

    public class_3341 method_14935() {
        return boundingBox;
    }
}
