// Stand-in for Minecraft 1.21.1's NoiseChunkGenerator (intermediary class_3754): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.Random;
import java.util.concurrent.CompletableFuture;

/**
 * Plain terrain from the noise config's seed and the settings: a smooth column height, bedrock floor (and roof),
 * the deep block below y 0, a biome surface, small caves, then ore and filler veins. Same seed, same chunk.
 */
public class class_3754 extends class_2794 {
    private final class_6880<class_5284> settings;

    public class_3754(class_1966 biomeSource, class_6880<class_5284> settings) {
        super(biomeSource);
        this.settings = settings;
    }

    public class_6880<class_5284> method_41541() {
        return settings;
    }

    /** The surface height of a column for a seed. */
    public int getColumnHeight(long seed, int x, int z) {
        class_5284 s = settings.comp_349();
        double broad = class_6544.noise(seed, x / 64.0, z / 64.0) * 2 - 1;
        double fine = class_6544.noise(seed ^ 0x2545F4914F6CDD1DL, x / 16.0, z / 16.0) * 2 - 1;
        return s.baseHeight() + (int) Math.round(broad * s.heightVariation() + fine * s.heightVariation() / 4.0);
    }

    /**
     * The blender and structure accessor go unused in this stub. So there is no blending toward
     * old chunks and no terrain fitted around structures, both of which Minecraft's noise
     * generator does.
     */
    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structureAccessor, class_2791 chunk) {
        class_5284 s = settings.comp_349();
        long seed = noiseConfig.getSeed();
        class_2680 bedrock = class_2246.field_9987.method_9564();
        int bottom = chunk.method_31607();
        int top = chunk.method_31600();
        for (int lz = 0; lz < 16; lz++) {
            for (int lx = 0; lx < 16; lx++) {
                int x = chunk.method_12004().method_8326() + lx;
                int z = chunk.method_12004().method_8328() + lz;
                int surface = Math.min(getColumnHeight(seed, x, z), top - 1);
                int ceiling = s.roofY() < 0 ? Integer.MAX_VALUE
                        : s.roofY() - 16 - (int) (class_6544.noise(seed ^ 0x3C6EF372FE94F82BL, x / 24.0, z / 24.0) * 12);
                for (int y = bottom; y < Math.min(top, s.roofY() < 0 ? top : s.roofY() + 1); y++) {
                    class_2680 state;
                    if (s.bedrockFloor() && isBedrockLayer(seed, x, y, z, y - bottom)
                            || s.roofY() >= 0 && isBedrockLayer(seed, x, y, z, s.roofY() - y)) {
                        state = bedrock;
                    } else if (y >= s.solidFromY() && (y <= surface || y >= ceiling)) {
                        state = s.deepBlock() != null && (y < 0 || y < 8 && class_6544.random(seed, x, y, z) < (8 - y) / 8.0)
                                ? s.deepBlock() : s.defaultBlock();
                    } else {
                        continue;
                    }
                    chunk.method_38259(chunk.method_31602(y)).method_16675(lx, y & 15, lz, state);
                }
            }
        }
        class_2902.method_16684(chunk, class_2806.field_12804.method_12160());
        return CompletableFuture.completedFuture(chunk);
    }

    /** Bedrock always on the outermost layer, then thinning out over four more. */
    private static boolean isBedrockLayer(long seed, int x, int y, int z, int depth) {
        return depth == 0 || depth > 0 && depth < 5 && class_6544.random(seed ^ 0x1B873593L, x, y, z) < (5 - depth) / 5.0;
    }

    /** Turns the top layers of the default block into the biome's surface blocks. */
    @Override
    public void method_12110(class_3233 region, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk) {
        class_5284 s = settings.comp_349();
        class_2902 heights = chunk.method_12032(class_2902.class_2903.WORLD_SURFACE_WG);
        for (int lz = 0; lz < 16; lz++) {
            for (int lx = 0; lx < 16; lx++) {
                int x = chunk.method_12004().method_8326() + lx;
                int z = chunk.method_12004().method_8328() + lz;
                int surface = heights.get(lx, lz) - 1;
                class_1959 biome = chunk.method_16359(x >> 2, surface >> 2, z >> 2).comp_349();
                for (int depth = 0; depth < biome.topDepth + 3; depth++) {
                    class_2338 pos = new class_2338(x, surface - depth, z);
                    if (chunk.method_8320(pos) != s.defaultBlock()) {
                        break;
                    }
                    chunk.method_12010(pos, depth < biome.topDepth ? biome.topBlock : biome.underBlock, false);
                }
            }
        }
    }

    /** The air carver cuts a few small round caves; there is no liquid carver. */
    @Override
    public void method_12108(class_3233 region, long seed, class_7138 noiseConfig, class_4543 biomeAccess, class_5138 structureAccessor,
            class_2791 chunk, class_2893.class_2894 carverStep) {
        // This stub does not use biomeAccess or the biomes' carver lists. Minecraft runs the
        // carvers listed in each nearby biome's generation settings for the given step.
        class_5284 s = settings.comp_349();
        if (carverStep != class_2893.class_2894.field_13169) {
            return;
        }
        class_1923 pos = chunk.method_12004();
        Random random = new Random(class_6544.mix(seed ^ pos.method_8324() * 0x9E3779B97F4A7C15L));
        int low = chunk.method_31607() + 8;
        int high = s.baseHeight() - s.heightVariation() - 4;
        for (int i = 0; i < s.caves(); i++) {
            int cx = 3 + random.nextInt(10);
            int cz = 3 + random.nextInt(10);
            int cy = low + random.nextInt(Math.max(1, high - low));
            int radius = 2 + random.nextInt(2);
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        if (dx * dx + dy * dy + dz * dz > radius * radius) {
                            continue;
                        }
                        class_2338 at = new class_2338(pos.method_8326() + cx + dx, cy + dy, pos.method_8328() + cz + dz);
                        class_2680 state = chunk.method_8320(at);
                        if (!state.method_26215() && !state.method_27852(class_2246.field_9987)) {
                            chunk.method_12010(at, class_2246.field_10124.method_9564(), false);
                        }
                    }
                }
            }
        }
    }

    /** Places the settings' veins into the chunk through the world, seeded from the world's seed and the chunk. */
    @Override
    public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
        // Only the settings' veins are placed here. In Minecraft, generating features places every
        // biome's listed features and the structure pieces that cross the chunk.
        class_5284 s = settings.comp_349();
        class_1923 pos = chunk.method_12004();
        Random random = new Random(class_6544.mix(world.method_8412() ^ pos.method_8324() * 0xC2B2AE3D27D4EB4FL));
        for (class_5284.Vein vein : s.veins()) {
            for (int t = 0; t < vein.tries(); t++) {
                int x = pos.method_8326() + random.nextInt(16);
                int z = pos.method_8328() + random.nextInt(16);
                int y = vein.minY() + random.nextInt(Math.max(1, vein.maxY() - vein.minY()));
                for (int k = 0; k < vein.size(); k++) {
                    placeVeinBlock(world, chunk, s, vein, new class_2338(x, y, z));
                    x += random.nextInt(3) - 1;
                    y += random.nextInt(3) - 1;
                    z += random.nextInt(3) - 1;
                }
            }
        }
    }

    private static void placeVeinBlock(class_5281 world, class_2791 chunk, class_5284 s, class_5284.Vein vein, class_2338 pos) {
        if (pos.method_10263() >> 4 != chunk.method_12004().field_9181 || pos.method_10260() >> 4 != chunk.method_12004().field_9180
                || chunk.isOutOfHeightLimit(pos.method_10264())) {
            return;
        }
        class_2680 host = world.method_8320(pos);
        class_2248 form = host == s.defaultBlock() ? vein.stoneForm() : host == s.deepBlock() ? vein.deepForm() : null;
        if (form != null) {
            world.method_8652(pos, form.method_9564(), 2);
        }
    }
}
