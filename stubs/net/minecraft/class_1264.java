// Stand-in for Minecraft 1.21.1's ItemScatterer (intermediary class_1264): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public final class class_1264 {
    private class_1264() {
    }

    /** Drops every stack of the container into the world at the position (the container keeps them, as in the game). */
    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                world.spawnDrop(pos, stack.method_7972());
            }
        }
    }
}
