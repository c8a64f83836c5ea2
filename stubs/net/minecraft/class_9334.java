// Stand-in for Minecraft 1.21.1's DataComponentTypes (intermediary class_9334): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public final class class_9334 {
    /** Custom data: a compound tag. */
    public static final class_9331<class_9279> field_49628 = new class_9331<>(class_2960.method_60656("custom_data"));

    private class_9334() {
    }
}
