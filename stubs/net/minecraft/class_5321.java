// Stand-in for Minecraft 1.21.1's RegistryKey (intermediary class_5321): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The key of an entry (registry id + value id); a registry's own key has the root registry id. */
public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60656("root");
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 value) {
        // Makes a new key on each call, equal by value; Minecraft interns keys, so equal keys are
        // also the same object there.
        return new class_5321<>(registryKey.value, value);
    }

    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
        return new class_5321<>(ROOT, id);
    }

    public class_2960 method_29177() {
        return value;
    }

    public class_2960 getRegistry() {
        return registry;
    }

    public boolean method_31163(class_5321<? extends class_2378<?>> registryKey) {
        return registry.equals(registryKey.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
