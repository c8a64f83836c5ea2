// Stand-in for Architectury API's CreativeTabRegistry (dev.architectury.registry): written for this project from how its sources use it; not Architectury's code.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Creates creative tabs and keeps the items appended to each tab (by the tab's key), in order. */
public final class CreativeTabRegistry {
    private static final Map<class_5321<class_1761>, List<Supplier<? extends class_1792>>> APPENDED = new LinkedHashMap<>();

    private CreativeTabRegistry() {
    }

    public static class_1761 create(class_2561 title, Supplier<class_1799> icon) {
        return new class_1761(title, icon);
    }

    public static void append(RegistrySupplier<class_1761> tab, RegistrySupplier<? extends class_1792> item) {
        append(class_5321.method_29179(class_7924.field_44688, tab.getId()), item);
    }

    public static synchronized void append(class_5321<class_1761> tab, RegistrySupplier<? extends class_1792> item) {
        APPENDED.computeIfAbsent(tab, key -> new ArrayList<>()).add(item);
    }

    /** The stacks appended to the tab, its items resolved now. */
    public static synchronized List<class_1799> contents(class_5321<class_1761> tab) {
        List<class_1799> stacks = new ArrayList<>();
        for (Supplier<? extends class_1792> item : APPENDED.getOrDefault(tab, List.of())) {
            stacks.add(new class_1799(item.get()));
        }
        return stacks;
    }

    /** The contents of a registered tab. */
    public static List<class_1799> contents(class_1761 tab) {
        class_2960 id = class_7923.ITEM_GROUP.method_10221(tab);
        if (id == null) {
            throw new IllegalArgumentException("Creative tab is not registered: " + tab);
        }
        return contents(class_5321.method_29179(class_7924.field_44688, id));
    }
}
