// Stand-in for Minecraft 1.21.1's RecipeInput (intermediary class_9695): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public interface class_9695 {
    class_1799 getStackInSlot(int slot);

    int getSize();
}
