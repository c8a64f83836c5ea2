// Stand-in for Minecraft 1.21.1's RegistryKeys (intermediary class_7924): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The keys of the registries. Noise parameters and structure sets have no stand-in type of their own. */
public final class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = key("block_entity_type");
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = key("menu");
    public static final class_5321<class_2378<class_1761>> field_44688 = key("creative_mode_tab");
    public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension");
    public static final class_5321<class_2378<class_1959>> field_41236 = key("worldgen/biome");
    public static final class_5321<class_2378<Object>> field_41244 = key("worldgen/noise");
    public static final class_5321<class_2378<Object>> field_41248 = key("worldgen/structure_set");
    public static final class_5321<class_2378<class_1887>> field_41265 = key("enchantment");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> key(String path) {
        return class_5321.ofRegistry(class_2960.method_60656(path));
    }
}
