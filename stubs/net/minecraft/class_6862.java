// Stand-in for Minecraft 1.21.1's TagKey (intermediary class_6862): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A tag's name within one registry. */
public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        // Makes a new key on each call, equal by value; Minecraft interns tag keys, so equal ones
        // are the same object there.
        return new class_6862<>(registry, id);
    }

    public class_2960 comp_327() {
        return id;
    }

    public class_5321<? extends class_2378<T>> registry() {
        return registry;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_6862<?> t && t.registry.equals(registry) && t.id.equals(id);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + id.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.method_29177() + " / " + id + "]";
    }
}
