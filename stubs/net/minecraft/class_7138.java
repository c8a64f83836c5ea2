// Stand-in for Minecraft 1.21.1's NoiseConfig (intermediary class_7138): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The seeded noise state of a generator: what makes one seed's terrain and climate differ from another's. */
public final class class_7138 {
    private final long seed;
    private final class_6544.class_6552 sampler;

    private class_7138(long seed) {
        this.seed = seed;
        this.sampler = new class_6544.class_6552(seed);
    }

    /** The stand-in's noise comes from the seed alone; the settings shape the terrain in the generator. */
    public static class_7138 method_41556(class_5284 settings, class_7871<?> noiseParameters, long seed) {
        return new class_7138(seed);
    }

    public class_6544.class_6552 method_42371() {
        return sampler;
    }

    public long getSeed() {
        return seed;
    }
}
