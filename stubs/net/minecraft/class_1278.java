// Stand-in for Minecraft 1.21.1's SidedInventory (intermediary class_1278): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A container whose slots and insert/extract rules depend on the side. */
public interface class_1278 extends class_1263 {
    int[] method_5494(class_2350 side);

    boolean method_5492(int slot, class_1799 stack, class_2350 side);

    boolean method_5493(int slot, class_1799 stack, class_2350 side);
}
