// Stand-in for Minecraft 1.21.1's ChunkGeneratorSettings (intermediary class_5284): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;
import org.jetbrains.annotations.Nullable;

/**
 * The shape and material of a dimension's terrain: height range, the default block, the deep block below y 0,
 * bedrock floor and roof, caves, and the ore and filler veins placed as features.
 */
public record class_5284(
        class_2680 defaultBlock,
        @Nullable class_2680 deepBlock,
        int bottomY,
        int height,
        int solidFromY,
        int baseHeight,
        int heightVariation,
        boolean bedrockFloor,
        int roofY,
        int caves,
        List<Vein> veins) {

    /**
     * A vein placed as a feature: tries blobs of about size blocks between minY and maxY; where a blob meets the default
     * block it places stoneForm, where it meets the deep block deepForm (either may be null: that host is left alone).
     */
    public record Vein(@Nullable class_2248 stoneForm, @Nullable class_2248 deepForm, int minY, int maxY, int tries, int size) {
    }

    /**
     * Minecraft's settings hold a noise router and surface rule instead, and its ores come from
     * placed features in biomes, not from a vein list in these settings.
     */
    public static class_5284 overworld() {
        return new class_5284(class_2246.field_10340.method_9564(), class_2246.field_28888.method_9564(), -64, 384, -64, 68, 14, true, -1, 3,
                List.of(
                        new Vein(class_2246.field_10474, null, 0, 120, 2, 28),
                        new Vein(class_2246.field_10508, null, 0, 120, 2, 28),
                        new Vein(class_2246.field_10115, null, 0, 120, 2, 28),
                        new Vein(null, class_2246.field_27165, -64, 0, 2, 28),
                        new Vein(class_2246.field_10255, class_2246.field_10255, -64, 120, 2, 24),
                        new Vein(class_2246.field_10566, null, 0, 120, 2, 24),
                        new Vein(class_2246.COAL_ORE, class_2246.DEEPSLATE_COAL_ORE, 0, 130, 12, 10),
                        new Vein(class_2246.IRON_ORE, class_2246.DEEPSLATE_IRON_ORE, -64, 72, 10, 8),
                        new Vein(class_2246.GOLD_ORE, class_2246.DEEPSLATE_GOLD_ORE, -64, 32, 4, 6),
                        new Vein(class_2246.DIAMOND_ORE, class_2246.DEEPSLATE_DIAMOND_ORE, -64, 16, 2, 5)));
    }

    public static class_5284 nether() {
        return new class_5284(class_2246.field_10515.method_9564(), null, 0, 256, 0, 40, 12, true, 127, 0,
                List.of(
                        new Vein(class_2246.field_23869, null, 5, 120, 2, 24),
                        new Vein(class_2246.field_22091, null, 5, 120, 2, 24),
                        new Vein(class_2246.field_10255, null, 5, 120, 2, 20),
                        new Vein(class_2246.NETHER_QUARTZ_ORE, null, 10, 117, 14, 10),
                        new Vein(class_2246.NETHER_GOLD_ORE, null, 10, 117, 8, 8)));
    }

    public static class_5284 end() {
        return new class_5284(class_2246.field_10471.method_9564(), null, 0, 256, 32, 60, 8, false, -1, 0, List.of());
    }
}
