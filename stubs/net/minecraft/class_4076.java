// Stand-in for Minecraft 1.21.1's ChunkSectionPos (intermediary class_4076): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A 16x16x16 section position: x, y, z are section coordinates. */
public class class_4076 extends class_2382 {
    public class_4076(int sectionX, int sectionY, int sectionZ) {
        super(sectionX, sectionY, sectionZ);
    }

    public static int method_18675(int blockCoord) {
        return blockCoord >> 4;
    }

    public static int method_18684(int blockCoord) {
        return blockCoord & 15;
    }

    public static int method_18688(int sectionCoord) {
        return sectionCoord << 4;
    }

    public class_1923 method_18692() {
        return new class_1923(method_10263(), method_10260());
    }
}
