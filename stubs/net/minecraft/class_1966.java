// Stand-in for Minecraft 1.21.1's BiomeSource (intermediary class_1966): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;

/** Picks one of its biomes per biome cell from the climate noise, so biomes vary by position. */
public class class_1966 implements class_6780 {
    private final List<class_6880<class_1959>> biomes;

    public class_1966(List<? extends class_6880<class_1959>> biomes) {
        if (biomes.isEmpty()) {
            throw new IllegalArgumentException("A biome source needs at least one biome");
        }
        this.biomes = List.copyOf(biomes);
    }

    @Override
    public class_6880<class_1959> getBiome(int biomeX, int biomeY, int biomeZ, class_6544.class_6552 noise) {
        if (biomes.size() == 1) {
            return biomes.get(0);
        }
        // Ignores biomeY and indexes by one noise sample, unlike Minecraft's multi-noise source,
        // which picks the nearest climate point.
        int index = (int) (noise.sample(biomeX, biomeZ) * biomes.size());
        return biomes.get(Math.min(index, biomes.size() - 1));
    }
}
