// Stand-in for Minecraft 1.21.1's ChunkStatus (intermediary class_2806): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.EnumSet;

/** The generation steps a chunk passes, in order. */
public final class class_2806 {
    private static final EnumSet<class_2902.class_2903> WORLDGEN = EnumSet.of(class_2902.class_2903.WORLD_SURFACE_WG, class_2902.class_2903.OCEAN_FLOOR_WG);
    private static final EnumSet<class_2902.class_2903> FINAL = EnumSet.of(class_2902.class_2903.field_13202, class_2902.class_2903.field_13200,
            class_2902.class_2903.field_13197, class_2902.class_2903.field_13203);
    private static int count;

    public static final class_2806 field_12798 = new class_2806("empty", WORLDGEN);
    public static final class_2806 field_16423 = new class_2806("structure_starts", WORLDGEN);
    public static final class_2806 field_16422 = new class_2806("structure_references", WORLDGEN);
    public static final class_2806 field_12794 = new class_2806("biomes", WORLDGEN);
    public static final class_2806 field_12804 = new class_2806("noise", WORLDGEN);
    public static final class_2806 field_12796 = new class_2806("surface", WORLDGEN);
    public static final class_2806 field_12801 = new class_2806("carvers", WORLDGEN);
    public static final class_2806 field_12795 = new class_2806("features", FINAL);
    public static final class_2806 field_44633 = new class_2806("initialize_light", FINAL);
    public static final class_2806 LIGHT = new class_2806("light", FINAL);
    public static final class_2806 SPAWN = new class_2806("spawn", FINAL);
    public static final class_2806 FULL = new class_2806("full", FINAL);

    private final String id;
    private final int index;
    private final EnumSet<class_2902.class_2903> heightmapTypes;

    private class_2806(String id, EnumSet<class_2902.class_2903> heightmapTypes) {
        this.id = "minecraft:" + id;
        this.index = count++;
        this.heightmapTypes = heightmapTypes;
    }

    public boolean method_12165(class_2806 other) {
        return index >= other.index;
    }

    public EnumSet<class_2902.class_2903> method_12160() {
        return EnumSet.copyOf(heightmapTypes);
    }

    public class_2808 method_12164() {
        return this == FULL ? class_2808.field_12807 : class_2808.PROTOCHUNK;
    }

    public String method_60550() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
