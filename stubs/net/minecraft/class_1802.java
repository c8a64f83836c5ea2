// Stand-in for Minecraft 1.21.1's Items (intermediary class_1802): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The vanilla items: one block item per block (but air and fluids), ore drops, smelted results; their tags and the blocks' loot. */
public final class class_1802 {
    public static final class_1792 field_8162 = class_7923.field_41178.register(class_2960.method_60656("air"), new class_1747(class_2246.field_10124, new class_1792.class_1793()));
    public static final class_1792 field_20391 = block(class_2246.field_10340);
    public static final class_1792 field_20394 = block(class_2246.field_10474);
    public static final class_1792 field_20401 = block(class_2246.field_10508);
    public static final class_1792 field_20407 = block(class_2246.field_10115);
    public static final class_1792 GRASS_BLOCK = block(class_2246.field_10219);
    public static final class_1792 field_8831 = block(class_2246.field_10566);
    public static final class_1792 field_20412 = block(class_2246.field_10445);
    public static final class_1792 BEDROCK = block(class_2246.field_9987);
    public static final class_1792 field_8858 = block(class_2246.field_10102);
    public static final class_1792 field_8200 = block(class_2246.field_10534);
    public static final class_1792 field_8110 = block(class_2246.field_10255);
    public static final class_1792 GOLD_ORE = block(class_2246.GOLD_ORE);
    public static final class_1792 DEEPSLATE_GOLD_ORE = block(class_2246.DEEPSLATE_GOLD_ORE);
    public static final class_1792 IRON_ORE = block(class_2246.IRON_ORE);
    public static final class_1792 DEEPSLATE_IRON_ORE = block(class_2246.DEEPSLATE_IRON_ORE);
    public static final class_1792 COAL_ORE = block(class_2246.COAL_ORE);
    public static final class_1792 DEEPSLATE_COAL_ORE = block(class_2246.DEEPSLATE_COAL_ORE);
    public static final class_1792 NETHER_GOLD_ORE = block(class_2246.NETHER_GOLD_ORE);
    public static final class_1792 GLASS = block(class_2246.GLASS);
    public static final class_1792 field_20384 = block(class_2246.field_9979);
    public static final class_1792 DIAMOND_ORE = block(class_2246.DIAMOND_ORE);
    public static final class_1792 DEEPSLATE_DIAMOND_ORE = block(class_2246.DEEPSLATE_DIAMOND_ORE);
    public static final class_1792 CHEST = block(class_2246.CHEST);
    public static final class_1792 field_8328 = block(class_2246.field_10515);
    public static final class_1792 field_22000 = block(class_2246.field_22091);
    public static final class_1792 NETHER_QUARTZ_ORE = block(class_2246.NETHER_QUARTZ_ORE);
    public static final class_1792 field_20399 = block(class_2246.field_10471);
    public static final class_1792 BARRIER = block(class_2246.field_10369);
    public static final class_1792 field_20408 = block(class_2246.field_10344);
    public static final class_1792 field_23843 = block(class_2246.field_23869);
    public static final class_1792 field_27021 = block(class_2246.field_27165);
    public static final class_1792 field_27020 = block(class_2246.field_27114);
    public static final class_1792 field_28043 = block(class_2246.field_28049);
    public static final class_1792 field_28866 = block(class_2246.field_28888);
    public static final class_1792 field_29025 = block(class_2246.field_29031);
    public static final class_1792 field_29024 = block(class_2246.field_29032);
    public static final class_1792 COAL = item("coal");
    public static final class_1792 DIAMOND = item("diamond");
    public static final class_1792 RAW_IRON = item("raw_iron");
    public static final class_1792 IRON_INGOT = item("iron_ingot");
    public static final class_1792 RAW_GOLD = item("raw_gold");
    public static final class_1792 GOLD_INGOT = item("gold_ingot");
    public static final class_1792 GOLD_NUGGET = item("gold_nugget");
    public static final class_1792 QUARTZ = item("quartz");

    static {
        // Loot: stone-like blocks drop their cobbled form, grass drops dirt, ores their raw material
        // (more with fortune); blocks without an item drop nothing.
        class_2246.field_10340.drops(field_20412, 1, false);
        class_2246.field_28888.drops(field_29025, 1, false);
        class_2246.field_10219.drops(field_8831, 1, false);
        for (class_2248 none : new class_2248[]{class_2246.field_9987, class_2246.field_10369, class_2246.WATER, class_2246.LAVA}) {
            none.drops(field_8162, 0, false);
        }
        class_2246.COAL_ORE.drops(COAL, 1, true);
        class_2246.DEEPSLATE_COAL_ORE.drops(COAL, 1, true);
        class_2246.IRON_ORE.drops(RAW_IRON, 1, true);
        class_2246.DEEPSLATE_IRON_ORE.drops(RAW_IRON, 1, true);
        class_2246.GOLD_ORE.drops(RAW_GOLD, 1, true);
        class_2246.DEEPSLATE_GOLD_ORE.drops(RAW_GOLD, 1, true);
        class_2246.DIAMOND_ORE.drops(DIAMOND, 1, true);
        class_2246.DEEPSLATE_DIAMOND_ORE.drops(DIAMOND, 1, true);
        // A fixed amount is passed; Minecraft's loot drops two to six nuggets before fortune.
        class_2246.NETHER_GOLD_ORE.drops(GOLD_NUGGET, 2, true);
        class_2246.NETHER_QUARTZ_ORE.drops(QUARTZ, 1, true);

        tag("c", "ores", COAL_ORE, DEEPSLATE_COAL_ORE, IRON_ORE, DEEPSLATE_IRON_ORE, GOLD_ORE, DEEPSLATE_GOLD_ORE,
            DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, NETHER_GOLD_ORE, NETHER_QUARTZ_ORE);
        tag("minecraft", "iron_ores", IRON_ORE, DEEPSLATE_IRON_ORE);
        tag("minecraft", "gold_ores", GOLD_ORE, DEEPSLATE_GOLD_ORE, NETHER_GOLD_ORE);
        tag("c", "raw_materials", RAW_IRON, RAW_GOLD);
        tag("c", "ingots", IRON_INGOT, GOLD_INGOT);
        tag("c", "gems", DIAMOND, QUARTZ);
        // Minecraft's coals tag also holds charcoal.
        tag("minecraft", "coals", COAL);
        tag("c", "cobblestones", field_20412, field_29025);
        tag("minecraft", "sand", field_8858, field_8200);
    }

    private class_1802() {
    }

    /** Loads this class (see class_2246.bootstrap). */
    static void bootstrap() {
    }

    private static class_1792 block(class_2248 block) {
        return class_7923.field_41178.register(class_7923.BLOCK.method_10221(block), new class_1747(block, new class_1792.class_1793()));
    }

    private static class_1792 item(String id) {
        return class_7923.field_41178.register(class_2960.method_60656(id), new class_1792(new class_1792.class_1793()));
    }

    private static void tag(String namespace, String path, class_1792... items) {
        class_6862<class_1792> tag = class_6862.method_40092(class_7924.field_41197, class_2960.method_60655(namespace, path));
        for (class_1792 item : items) {
            class_7923.field_41178.addToTag(tag, item);
        }
    }
}
