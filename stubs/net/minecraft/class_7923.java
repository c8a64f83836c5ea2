// Stand-in for Minecraft 1.21.1's Registries (intermediary class_7923): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The static (game content) registries. */
public final class class_7923 {
    public static final class_7922<class_2248> BLOCK = new class_7922<>(class_7924.field_41254, class_2960.method_60656("air"));
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, class_2960.method_60656("air"));
    public static final class_7922<class_1792> ITEM = field_41178;
    public static final class_2378<class_2591<?>> BLOCK_ENTITY_TYPE = new class_2378<>(class_7924.field_41255);
    public static final class_2378<class_3917<?>> SCREEN_HANDLER = new class_2378<>(class_7924.field_41207);
    public static final class_2378<class_1761> ITEM_GROUP = new class_2378<>(class_7924.field_44688);

    private class_7923() {
    }

    /** The static registry with this key (block, item, block entity type, menu, creative tab). */
    public static class_2378<?> byKey(class_5321<?> registryKey) {
        // Only these five registries exist here; Minecraft's registries class holds many more.
        for (class_2378<?> registry : new class_2378<?>[]{BLOCK, field_41178, BLOCK_ENTITY_TYPE, SCREEN_HANDLER, ITEM_GROUP}) {
            if (registry.getKey().equals(registryKey)) {
                return registry;
            }
        }
        throw new IllegalArgumentException("No static registry for " + registryKey);
    }
}
