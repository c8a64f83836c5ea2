// Stand-in for Minecraft 1.21.1's ChunkSection (intermediary class_2826): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** 16x16x16 block states (stored once a non-air block is set) and 4x4x4 biomes. Coordinates are local. */
public class class_2826 {
    private class_2680[] states;
    private int nonAirCount;
    @SuppressWarnings("unchecked")
    private final class_6880<class_1959>[] biomes = new class_6880[64];

    private static class_2680 air() {
        return class_2246.field_10124.method_9564();
    }

    public class_2680 method_12254(int x, int y, int z) {
        if (states == null) {
            return air();
        }
        class_2680 state = states[y << 8 | z << 4 | x];
        return state == null ? air() : state;
    }

    /** Sets the state and returns the one it replaced. */
    public class_2680 method_16675(int x, int y, int z, class_2680 state) {
        class_2680 old = method_12254(x, y, z);
        if (states == null) {
            if (state.method_26215()) {
                return old;
            }
            states = new class_2680[4096];
        }
        states[y << 8 | z << 4 | x] = state;
        if (!old.method_26215()) {
            nonAirCount--;
        }
        if (!state.method_26215()) {
            nonAirCount++;
        }
        return old;
    }

    /** True when every block is air. */
    public boolean method_38292() {
        return nonAirCount == 0;
    }

    public class_6880<class_1959> getBiome(int x, int y, int z) {
        // A biome never set is null here; Minecraft's section starts every cell at a default
        // biome.
        return biomes[y << 4 | z << 2 | x];
    }

    public void setBiome(int x, int y, int z, class_6880<class_1959> biome) {
        biomes[y << 4 | z << 2 | x] = biome;
    }
}
