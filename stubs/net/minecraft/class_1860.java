// Stand-in for Minecraft 1.21.1's Recipe (intermediary class_1860): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public interface class_1860<I extends class_9695> {
    boolean matches(I input, class_1937 world);

    class_3956<?> getType();
}
