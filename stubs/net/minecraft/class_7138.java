// Stand-in for Minecraft 1.21.1's NoiseConfig (intermediary class_7138): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The seeded noise state of one generator's settings: what makes one seed's terrain differ from another's. */
public final class class_7138 {
    private final class_5284 settings;
    private final long seed;
    private final class_6544.class_6552 sampler;

    private class_7138(class_5284 settings, long seed) {
        this.settings = settings;
        this.seed = seed;
        this.sampler = new class_6544.class_6552(seed);
    }

    /** The noise parameters lookup must exist; the stand-in's terrain draws its noise from the seed alone. */
    public static class_7138 method_41556(class_5284 settings, class_7871<?> noiseParameters, long seed) {
        java.util.Objects.requireNonNull(noiseParameters, "noiseParameters");
        return new class_7138(settings, seed);
    }

    public class_6544.class_6552 method_42371() {
        return sampler;
    }

    public long getSeed() {
        return seed;
    }

    public class_5284 getSettings() {
        return settings;
    }
}
