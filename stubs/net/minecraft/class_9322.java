// Stand-in for Minecraft 1.21.1's ComponentHolder (intermediary class_9322): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Something that carries data components (an item stack). */
public interface class_9322 {
    <T> T method_57824(class_9331<? extends T> type);

    default boolean method_57826(class_9331<?> type) {
        return method_57824(type) != null;
    }
}
