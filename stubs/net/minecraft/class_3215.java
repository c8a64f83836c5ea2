// Stand-in for Minecraft 1.21.1's ServerChunkManager (intermediary class_3215): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A server level's chunk source: its generator, noise config and structure placements. */
public class class_3215 {
    private final class_2794 generator;
    private final class_7138 noiseConfig;
    private final class_7869 placementCalculator;

    public class_3215(class_2794 generator, class_7138 noiseConfig, class_7869 placementCalculator) {
        this.generator = generator;
        this.noiseConfig = noiseConfig;
        this.placementCalculator = placementCalculator;
    }

    public class_2794 method_12129() {
        // Fixed at construction here; Minecraft's server chunk manager asks its chunk loader for
        // these.
        return generator;
    }

    public class_7138 method_41248() {
        return noiseConfig;
    }

    public class_7869 method_46642() {
        return placementCalculator;
    }
}
