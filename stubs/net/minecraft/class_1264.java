// Stand-in for Minecraft 1.21.1's ItemScatterer (intermediary class_1264): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public final class class_1264 {
    private class_1264() {
    }

    /** Takes every stack out of the container and drops it into the world at the position. */
    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            // Empties each slot while dropping, whereas Minecraft only reads the stacks.
            class_1799 stack = inventory.method_5441(i);
            if (!stack.method_7960()) {
                world.spawnDrop(pos, stack);
            }
        }
    }
}
