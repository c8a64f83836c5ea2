// Stand-in for Minecraft 1.21.1's DefaultedRegistry (intermediary class_7922): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A registry that answers unknown ids and values with its default entry's. */
public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        super(key);
        this.defaultId = defaultId;
    }

    @Override
    public T get(class_2960 id) {
        T value = super.get(id);
        return value != null ? value : super.get(defaultId);
    }

    @Override
    public class_2960 method_10221(T value) {
        class_2960 id = super.method_10221(value);
        return id != null ? id : defaultId;
    }
}
