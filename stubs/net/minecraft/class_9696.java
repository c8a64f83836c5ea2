// Stand-in for Minecraft 1.21.1's SingleStackRecipeInput (intermediary class_9696): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A recipe input of one stack (a furnace's). */
public record class_9696(class_1799 item) implements class_9695 {
    @Override
    public class_1799 getStackInSlot(int slot) {
        if (slot != 0) {
            throw new IllegalArgumentException("No item for index " + slot);
        }
        return item;
    }

    @Override
    public int getSize() {
        return 1;
    }
}
