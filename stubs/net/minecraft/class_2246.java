// Stand-in for Minecraft 1.21.1's Blocks (intermediary class_2246): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The vanilla blocks the stand-in world has, registered in class_7923.BLOCK (loot is set up in class_1802). */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", settings(0, 0).air());
    public static final class_2248 field_10340 = register("stone", settings(1.5f, 6).method_29292());
    public static final class_2248 field_10474 = register("granite", settings(1.5f, 6).method_29292());
    public static final class_2248 field_10508 = register("diorite", settings(1.5f, 6).method_29292());
    public static final class_2248 field_10115 = register("andesite", settings(1.5f, 6).method_29292());
    public static final class_2248 field_10219 = register("grass_block", settings(0.6f, 0.6f));
    public static final class_2248 field_10566 = register("dirt", settings(0.5f, 0.5f));
    public static final class_2248 field_10445 = register("cobblestone", settings(2, 6).method_29292());
    public static final class_2248 field_9987 = register("bedrock", settings(-1, 3600000));
    public static final class_2404 WATER = register("water", new class_2404(settings(100, 100)));
    public static final class_2404 LAVA = register("lava", new class_2404(settings(100, 100)));
    public static final class_2248 field_10102 = register("sand", settings(0.5f, 0.5f));
    public static final class_2248 field_10534 = register("red_sand", settings(0.5f, 0.5f));
    public static final class_2248 field_10255 = register("gravel", settings(0.6f, 0.6f));
    public static final class_2248 GOLD_ORE = register("gold_ore", settings(3, 3).method_29292());
    public static final class_2248 DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", settings(4.5f, 3).method_29292());
    public static final class_2248 IRON_ORE = register("iron_ore", settings(3, 3).method_29292());
    public static final class_2248 DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", settings(4.5f, 3).method_29292());
    public static final class_2248 COAL_ORE = register("coal_ore", settings(3, 3).method_29292());
    public static final class_2248 DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", settings(4.5f, 3).method_29292());
    public static final class_2248 NETHER_GOLD_ORE = register("nether_gold_ore", settings(3, 3).method_29292());
    public static final class_2248 GLASS = register("glass", settings(0.3f, 0.3f));
    public static final class_2248 field_9979 = register("sandstone", settings(0.8f, 0.8f).method_29292());
    public static final class_2248 DIAMOND_ORE = register("diamond_ore", settings(3, 3).method_29292());
    public static final class_2248 DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", settings(4.5f, 3).method_29292());
    public static final ChestBlock CHEST = register("chest", new ChestBlock(settings(2.5f, 2.5f)));
    public static final class_2248 field_10515 = register("netherrack", settings(0.4f, 0.4f).method_29292());
    public static final class_2248 field_22091 = register("basalt", settings(1.25f, 4.2f).method_29292());
    public static final class_2248 NETHER_QUARTZ_ORE = register("nether_quartz_ore", settings(3, 3).method_29292());
    public static final class_2248 field_10471 = register("end_stone", settings(3, 9).method_29292());
    /** A block the quarry never mines (listed beside bedrock in its rules); unbreakable here. */
    public static final class_2248 field_10369 = register("barrier", settings(-1, 3600000));
    public static final class_2248 field_10344 = register("red_sandstone", settings(0.8f, 0.8f).method_29292());
    public static final class_2248 field_10243 = register("void_air", settings(0, 0).air());
    public static final class_2248 field_23869 = register("blackstone", settings(1.5f, 6).method_29292());
    public static final class_2248 field_27165 = register("tuff", settings(1.5f, 6).method_29292());
    public static final class_2248 field_27114 = register("calcite", settings(0.75f, 0.75f).method_29292());
    public static final class_2248 field_28049 = register("dripstone_block", settings(1.5f, 1).method_29292());
    public static final class_2248 field_28888 = register("deepslate", settings(3, 6).method_29292());
    public static final class_2248 field_29031 = register("cobbled_deepslate", settings(3.5f, 6).method_29292());
    public static final class_2248 field_29032 = register("smooth_basalt", settings(1.25f, 4.2f).method_29292());

    static {
        // Once the blocks exist: the chest's block entity type, and the items (which set up the loot).
        class_2591.bootstrap();
        // In Minecraft, loading Blocks registers neither items nor block entity types; here,
        // touching any block registers both.
        class_1802.bootstrap();
    }

    private class_2246() {
    }

    /** Loads this class: the vanilla blocks, items (with their loot and tags) and block entity types get registered. */
    public static void bootstrap() {
    }

    /**
     * Only hardness, resistance and, through method_29292, the need for a tool are set.
     * Minecraft's blocks also set sound, map colour, luminance and more.
     */
    private static class_4970.class_2251 settings(float hardness, float resistance) {
        return class_4970.class_2251.method_9637().method_9629(hardness, resistance);
    }

    private static class_2248 register(String id, class_4970.class_2251 settings) {
        return register(id, new class_2248(settings));
    }

    private static <B extends class_2248> B register(String id, B block) {
        class_7923.BLOCK.register(class_2960.method_60656(id), block);
        return block;
    }
}
