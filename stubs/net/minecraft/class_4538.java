// Stand-in for Minecraft 1.21.1's WorldView (intermediary class_4538): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** A readable world: chunks, biomes, registries. Biome coordinates are block coordinates >> 2. */
public interface class_4538 extends class_1922, class_4543.class_4544 {
    @Nullable
    class_2791 method_8402(int chunkX, int chunkZ, class_2806 leastStatus, boolean create);

    boolean method_8393(int chunkX, int chunkZ);

    /** Whether the chunk holding this block position is loaded. */
    default boolean method_22340(class_2338 pos) {
        return method_8393(class_4076.method_18675(pos.method_10263()), class_4076.method_18675(pos.method_10260()));
    }

    default class_2791 method_8392(int chunkX, int chunkZ) {
        return method_8402(chunkX, chunkZ, class_2806.FULL, true);
    }

    default class_2791 method_22350(class_2338 pos) {
        return method_8392(class_4076.method_18675(pos.method_10263()), class_4076.method_18675(pos.method_10260()));
    }

    /** The biome the generator would place at these biome coordinates. */
    class_6880<class_1959> method_22387(int biomeX, int biomeY, int biomeZ);

    /** The biome stored in the chunk when it is there, else the generator's. */
    @Override
    default class_6880<class_1959> method_16359(int biomeX, int biomeY, int biomeZ) {
        class_2791 chunk = method_8402(biomeX >> 2, biomeZ >> 2, class_2806.field_12794, false);
        return chunk != null ? chunk.method_16359(biomeX, biomeY, biomeZ) : method_22387(biomeX, biomeY, biomeZ);
    }

    default class_4543 method_22385() {
        // A fresh access with no seed on each call; Minecraft's worlds hand out their own access,
        // built with the world's hashed seed.
        return new class_4543(this);
    }

    default class_6880<class_1959> method_23753(class_2338 pos) {
        return method_22385().getBiome(pos);
    }

    class_5455 method_30349();

    boolean method_8608();
}
