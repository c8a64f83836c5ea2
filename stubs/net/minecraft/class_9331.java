// Stand-in for Minecraft 1.21.1's ComponentType (intermediary class_9331): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The type of a data component that an item stack can carry. */
public final class class_9331<T> {
    private final class_2960 id;

    public class_9331(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
