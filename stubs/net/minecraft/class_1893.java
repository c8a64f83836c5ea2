// Stand-in for Minecraft 1.21.1's Enchantments (intermediary class_1893): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The keys of the enchantments the loot reads, and the registry a server holds them in. */
public final class class_1893 {
    public static final class_5321<class_1887> field_9099 = class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("silk_touch"));
    public static final class_5321<class_1887> field_9130 = class_5321.method_29179(class_7924.field_41265, class_2960.method_60656("fortune"));

    private class_1893() {
    }

    /** A new enchantment registry holding silk touch and fortune at their keys. */
    public static class_2378<class_1887> createRegistry() {
        // Minecraft fills this registry from data packs with every enchantment, but here only silk
        // touch and fortune exist.
        class_2378<class_1887> registry = new class_2378<>(class_7924.field_41265);
        registry.register(field_9099.method_29177(), new class_1887(1));
        registry.register(field_9130.method_29177(), new class_1887(3));
        return registry;
    }
}
