// Stand-in for Minecraft 1.21.1's MultiNoiseUtil (intermediary class_6544): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Smooth seeded noise: the climate sampler that biome sources read, and the terrain's height noise. */
public final class class_6544 {
    private class_6544() {
    }

    /** A well mixed 64-bit hash (splitmix64 finaliser). */
    public static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /** A value in [0, 1) fixed by the seed and the three coordinates. */
    public static double random(long seed, int x, int y, int z) {
        long h = mix(seed ^ mix(x * 0x9E3779B97F4A7C15L ^ mix(y * 0xC2B2AE3D27D4EB4FL ^ mix(z * 0x165667B19E3779F9L))));
        return (h >>> 11) * 0x1.0p-53;
    }

    /** Value noise in [0, 1): random values on the integer lattice, smoothly interpolated between. */
    public static double noise(long seed, double x, double z) {
        int x0 = (int) Math.floor(x);
        int z0 = (int) Math.floor(z);
        double fx = smooth(x - x0);
        double fz = smooth(z - z0);
        double a = random(seed, x0, 0, z0) + fx * (random(seed, x0 + 1, 0, z0) - random(seed, x0, 0, z0));
        double b = random(seed, x0, 0, z0 + 1) + fx * (random(seed, x0 + 1, 0, z0 + 1) - random(seed, x0, 0, z0 + 1));
        return a + fz * (b - a);
    }

    private static double smooth(double t) {
        return t * t * (3 - 2 * t);
    }

    /** The climate sampler of a noise config: one smooth value per biome column. */
    public static final class class_6552 {
        private final long seed;

        public class_6552(long seed) {
            this.seed = mix(seed ^ 0x5DEECE66DL);
        }

        /** Climate in [0, 1) at biome coordinates; it changes over about 16 biome cells (64 blocks). */
        public double sample(int biomeX, int biomeZ) {
            // One value from x and z only, unlike Minecraft's sampler, which gives six climate
            // parameters at a three-dimensional position.
            return noise(seed, biomeX / 16.0, biomeZ / 16.0);
        }
    }
}
