// Stand-in for Minecraft 1.21.1's State (intermediary class_2688): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** One combination of property values of an owner; every combination is made once by class_2689. */
public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> values;
    Map<Map<class_2769<?>, Comparable<?>>, S> table;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Map.copyOf(values);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        }
        Map<class_2769<?>, Comparable<?>> key = new HashMap<>(values);
        key.put(property, value);
        return table.get(key);
    }

    public boolean contains(class_2769<?> property) {
        return values.containsKey(property);
    }

    public Map<class_2769<?>, Comparable<?>> getEntries() {
        return values;
    }

    @Override
    public String toString() {
        // This stub prints the values in the map's braces, not in the "[name=value,...]" form
        // Minecraft's states use.
        return owner + (values.isEmpty() ? "" : values.toString());
    }
}
