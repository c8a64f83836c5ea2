// Stand-in for Minecraft 1.21.1's Property (intermediary class_2769): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public List<T> getValues() {
        return values;
    }

    @Override
    public String toString() {
        // Only the name here; Minecraft's Property also lists its type and values.
        return name;
    }
}
