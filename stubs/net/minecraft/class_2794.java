// Stand-in for Minecraft 1.21.1's ChunkGenerator (intermediary class_2794): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

/** Generates chunks step by step: structure starts, biomes, noise (base terrain), surface, carvers, features. */
public abstract class class_2794 {
    protected final class_1966 biomeSource;

    protected class_2794(class_1966 biomeSource) {
        this.biomeSource = biomeSource;
    }

    public class_1966 method_12098() {
        return biomeSource;
    }

    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk);

    public abstract void method_12110(class_3233 region, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk);

    public abstract void method_12108(class_3233 region, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor,
            class_2791 chunk, class_2893.class_2894 carverStep);

    public abstract void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor);

    /** Asks each structure placement of the calculator for a start in this chunk and records the ones it makes. */
    public void method_16129(class_5455 registryManager, class_7869 placementCalculator, class_5138 structureAccessor, class_2791 chunk,
            class_3485 templateManager) {
        class_1923 pos = chunk.method_12004();
        for (class_6874 placement : placementCalculator.getPlacements()) {
            class_3449 start = placement.createStart(placementCalculator, chunk);
            if (start.method_16657()) {
                structureAccessor.method_26976(new class_4076(pos.field_9181, chunk.method_32891(), pos.field_9180), start.method_16656(), start, chunk);
            }
        }
    }

    public class_7869 method_46696(class_7225<?> structureSetLookup, class_7138 noiseConfig, long seed) {
        // noiseConfig is ignored here; Minecraft's generator hands the noise config and its biome
        // source to the calculator it creates.
        return new class_7869(structureSetLookup, seed);
    }
}
