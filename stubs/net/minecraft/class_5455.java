// Stand-in for Minecraft 1.21.1's DynamicRegistryManager (intermediary class_5455): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Access to a level's registries (biomes, enchantments ...), found by registry key. */
public interface class_5455 extends class_7225.class_7874 {
    class_6890 field_40585 = of();

    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> registryKey);

    @Override
    @SuppressWarnings("unchecked")
    default <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) {
        return (class_7225.class_7226<T>) method_30530(registryKey);
    }

    static class_6890 of(class_2378<?>... registries) {
        Map<class_5321<?>, class_2378<?>> byKey = new LinkedHashMap<>();
        for (class_2378<?> registry : registries) {
            byKey.put(registry.getKey(), registry);
        }
        return new class_6890() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> registryKey) {
                class_2378<?> registry = byKey.get(registryKey);
                if (registry == null) {
                    throw new IllegalStateException("Missing registry: " + registryKey);
                }
                return (class_2378<E>) registry;
            }
        };
    }

    /** A registry access that no longer changes. */
    interface class_6890 extends class_5455 {
    }
}
