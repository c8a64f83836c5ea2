// Stand-in for Minecraft 1.21.1's Heightmap (intermediary class_2902): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.Set;
import java.util.function.Predicate;

/** Per column of a chunk, one above the highest block its type counts (the bottom Y when none). */
public class class_2902 {
    private final class_2791 chunk;
    private final class_2903 type;
    private final int[] heights = new int[256];

    public class_2902(class_2791 chunk, class_2903 type) {
        this.chunk = chunk;
        this.type = type;
        java.util.Arrays.fill(heights, chunk.method_31607());
    }

    public int get(int x, int z) {
        return heights[z << 4 | x];
    }

    /** Updates the column (local x, z) for a state set at y; true when its height changed. */
    public boolean method_12597(int x, int y, int z, class_2680 state) {
        int height = get(x, z);
        if (y <= height - 2) {
            return false;
        }
        if (type.counts.test(state)) {
            if (y >= height) {
                heights[z << 4 | x] = y + 1;
                return true;
            }
        } else if (y == height - 1) {
            int below = y - 1;
            while (below >= chunk.method_31607() && !type.counts.test(chunk.getLocalState(x, below, z))) {
                below--;
            }
            heights[z << 4 | x] = below + 1;
            return true;
        }
        return false;
    }

    /** Builds the heightmaps of these types from the chunk's blocks and stores them in the chunk. */
    public static void method_16684(class_2791 chunk, Set<class_2903> types) {
        for (class_2903 type : types) {
            class_2902 heightmap = new class_2902(chunk, type);
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    for (int y = chunk.method_31600() - 1; y >= chunk.method_31607(); y--) {
                        if (chunk.method_38259(chunk.method_31602(y)).method_38292()) {
                            y = class_4076.method_18688(class_4076.method_18675(y));
                            continue;
                        }
                        if (type.counts.test(chunk.getLocalState(x, y, z))) {
                            heightmap.heights[z << 4 | x] = y + 1;
                            break;
                        }
                    }
                }
            }
            chunk.heightmaps.put(type, heightmap);
        }
    }

    public enum class_2903 {
        WORLD_SURFACE_WG(state -> !state.method_26215()),
        field_13202(state -> !state.method_26215()),
        /**
         * Here a state counts when it is not air and holds no fluid; Minecraft's ocean floor types
         * count states that block movement.
         */
        OCEAN_FLOOR_WG(state -> !state.method_26215() && state.method_26227().method_15769()),
        field_13200(state -> !state.method_26215() && state.method_26227().method_15769()),
        /**
         * These last two count any non-air state here; Minecraft's motion-blocking type counts
         * states that block movement or hold a fluid, and its no-leaves variant also leaves out
         * leaves.
         */
        field_13197(state -> !state.method_26215()),
        field_13203(state -> !state.method_26215());

        final Predicate<class_2680> counts;

        class_2903(Predicate<class_2680> counts) {
            this.counts = counts;
        }
    }
}
