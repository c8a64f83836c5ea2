// Stand-in for Minecraft 1.21.1's MinecraftServer (net.minecraft.server.MinecraftServer): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1863;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_1992;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3754;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/** The server: its registries (biomes, enchantments, noise parameters, structure sets), recipes and levels. */
public class MinecraftServer {
    private final class_5455 registryManager;
    private final class_1863 recipeManager;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();

    public MinecraftServer() {
        // A fixed seed of 12345 is used here, while Minecraft's server takes its seed from the
        // world's saved settings.
        this(12345L);
    }

    /** Levels minecraft:overworld (-64..320, biomes varying by position), the_nether and the_end (0..256, one biome each). */
    public MinecraftServer(long seed) {
        class_2246.bootstrap();
        class_2378<class_1959> biomes = new class_2378<>(class_7924.field_41236);
        List<class_6880<class_1959>> overworldBiomes = new ArrayList<>();
        for (String id : List.of("plains", "forest", "taiga", "savanna", "desert", "badlands")) {
            boolean sandy = id.equals("desert") || id.equals("badlands");
            class_2248 top = id.equals("desert") ? class_2246.field_10102 : id.equals("badlands") ? class_2246.field_10534 : class_2246.field_10219;
            class_2248 under = id.equals("desert") ? class_2246.field_9979 : id.equals("badlands") ? class_2246.field_10344 : class_2246.field_10566;
            overworldBiomes.add(biomes.getEntry(biomes.register(class_2960.method_60656(id),
                    new class_1959(top.method_9564(), under.method_9564(), sandy ? 3 : 1))));
        }
        class_1959 netherWastes = biomes.register(class_2960.method_60656("nether_wastes"),
                new class_1959(class_2246.field_10515.method_9564(), class_2246.field_10515.method_9564(), 1));
        class_1959 theEnd = biomes.register(class_2960.method_60656("the_end"),
                new class_1959(class_2246.field_10471.method_9564(), class_2246.field_10471.method_9564(), 1));
        this.registryManager = class_5455.of(biomes, class_1893.createRegistry(),
                new class_2378<>(class_7924.field_41244), new class_2378<>(class_7924.field_41248));
        this.recipeManager = class_1863.createDefault();
        addWorld(class_1937.field_25179, seed, new class_3754(new class_1966(overworldBiomes), class_6880.method_40223(class_5284.overworld())));
        addWorld(class_1937.NETHER, seed, new class_3754(new class_1992(biomes.getEntry(netherWastes)), class_6880.method_40223(class_5284.nether())));
        addWorld(class_1937.END, seed, new class_3754(new class_1992(biomes.getEntry(theEnd)), class_6880.method_40223(class_5284.end())));
    }

    private void addWorld(class_5321<class_1937> key, long seed, class_3754 generator) {
        worlds.put(key, new class_3218(this, key, seed, generator));
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public Collection<class_3218> getWorlds() {
        return Collections.unmodifiableCollection(worlds.values());
    }

    /** Ticks every level. */
    public void tick() {
        // Only each level's own tick runs here, while Minecraft's server tick takes a
        // BooleanSupplier and also does server-wide work around the levels.
        for (class_3218 world : worlds.values()) {
            world.tick();
        }
    }

    public class_5455 getRegistryManager() {
        return registryManager;
    }

    public class_1863 getRecipeManager() {
        return recipeManager;
    }
}
