// Stand-in for Minecraft 1.21.1's ServerWorld (intermediary class_3218): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** A server level: its seed, its noise chunk generator with noise config and structure placements, its height from the settings. */
public class class_3218 extends class_1937 implements class_5281 {
    private final long seed;
    private final class_3215 chunkManager;
    private final class_3485 structureTemplateManager = new class_3485();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, long seed, class_3754 generator) {
        super(server, key, false, generator.method_41541().comp_349().bottomY(), generator.method_41541().comp_349().height(),
                server.getRegistryManager());
        this.seed = seed;
        class_7138 noiseConfig = class_7138.method_41556(generator.method_41541().comp_349(), method_30349().method_46762(class_7924.field_41244), seed);
        this.chunkManager = new class_3215(generator, noiseConfig,
                generator.method_46696(method_30349().method_46762(class_7924.field_41248), noiseConfig, seed));
    }

    @Override
    public long method_8412() {
        return seed;
    }

    public class_3215 method_14178() {
        return chunkManager;
    }

    /**
     * This stub gives each level its own new, empty template manager, unlike Minecraft, where
     * ServerWorld hands back the server's shared structure template manager.
     */
    public class_3485 method_14183() {
        return structureTemplateManager;
    }

    /** The biome the level's generator places at these biome coordinates. */
    @Override
    public class_6880<class_1959> method_22387(int biomeX, int biomeY, int biomeZ) {
        return chunkManager.method_12129().method_12098().getBiome(biomeX, biomeY, biomeZ, chunkManager.method_41248().method_42371());
    }
}
