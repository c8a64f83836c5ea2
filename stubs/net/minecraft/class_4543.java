// Stand-in for Minecraft 1.21.1's BiomeAccess (intermediary class_4543): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Finds the biome of a block position in a biome storage (one biome per 4x4x4 cell). */
public class class_4543 {
    private final class_4544 storage;

    public class_4543(class_4544 storage) {
        this.storage = storage;
    }

    public class_6880<class_1959> getBiome(class_2338 pos) {
        // Plain >> 2 here; Minecraft picks among eight nearby cells, jittered by the world seed.
        return storage.method_16359(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2);
    }

    public interface class_4544 {
        class_6880<class_1959> method_16359(int biomeX, int biomeY, int biomeZ);
    }
}
