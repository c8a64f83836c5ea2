// Stand-in for Minecraft 1.21.1's RecipeManager (intermediary class_1863): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** The server's recipes, searched in the order they were added. */
public class class_1863 {
    private final List<class_8786<?>> recipes = new ArrayList<>();

    /** The smelting recipes of the stand-in world: ores and raw materials, cobblestone, sand. */
    public static class_1863 createDefault() {
        // Minecraft's recipe manager loads its recipes from data packs, but this stub holds only
        // what add puts in. This default set has no blasting, smoking or crafting recipes.
        class_1863 manager = new class_1863();
        manager.smelting("iron_ingot", class_1802.IRON_INGOT, class_1802.RAW_IRON);
        manager.smelting("iron_ingot_from_smelting_iron_ore", class_1802.IRON_INGOT, class_1802.IRON_ORE);
        manager.smelting("iron_ingot_from_smelting_deepslate_iron_ore", class_1802.IRON_INGOT, class_1802.DEEPSLATE_IRON_ORE);
        manager.smelting("gold_ingot", class_1802.GOLD_INGOT, class_1802.RAW_GOLD);
        manager.smelting("gold_ingot_from_smelting_gold_ore", class_1802.GOLD_INGOT, class_1802.GOLD_ORE);
        manager.smelting("gold_ingot_from_smelting_deepslate_gold_ore", class_1802.GOLD_INGOT, class_1802.DEEPSLATE_GOLD_ORE);
        manager.smelting("gold_ingot_from_smelting_nether_gold_ore", class_1802.GOLD_INGOT, class_1802.NETHER_GOLD_ORE);
        manager.smelting("coal_from_smelting_coal_ore", class_1802.COAL, class_1802.COAL_ORE);
        manager.smelting("coal_from_smelting_deepslate_coal_ore", class_1802.COAL, class_1802.DEEPSLATE_COAL_ORE);
        manager.smelting("diamond_from_smelting_diamond_ore", class_1802.DIAMOND, class_1802.DIAMOND_ORE);
        manager.smelting("diamond_from_smelting_deepslate_diamond_ore", class_1802.DIAMOND, class_1802.DEEPSLATE_DIAMOND_ORE);
        manager.smelting("quartz", class_1802.QUARTZ, class_1802.NETHER_QUARTZ_ORE);
        manager.smelting("stone", class_1802.field_20391, class_1802.field_20412);
        manager.smelting("deepslate", class_1802.field_28866, class_1802.field_29025);
        manager.smelting("glass", class_1802.GLASS, class_1802.field_8858);
        manager.smelting("glass_from_red_sand", class_1802.GLASS, class_1802.field_8200);
        return manager;
    }

    private void smelting(String id, class_1792 result, class_1792 ingredient) {
        add(new class_8786<>(class_2960.method_60656(id), new class_3861(ingredient, new class_1799(result))));
    }

    public void add(class_8786<?> recipe) {
        recipes.add(recipe);
    }

    public List<class_8786<?>> values() {
        return recipes;
    }

    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input, class_1937 world) {
        for (class_8786<?> entry : recipes) {
            if (entry.comp_1933().getType() == type && ((T) entry.comp_1933()).matches(input, world)) {
                return Optional.of((class_8786<T>) entry);
            }
        }
        return Optional.empty();
    }
}
