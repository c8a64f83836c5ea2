// Stand-in for Minecraft 1.21.1's FluidState (intermediary class_3610): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A fluid at a position: empty, or the fluid of a fluid block (water, lava). */
public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(null);

    private final class_2404 block;

    public class_3610(class_2404 block) {
        this.block = block;
    }

    public boolean method_15769() {
        return block == null;
    }

    /** The block this fluid places: the fluid block, or air when empty. */
    public class_2680 method_15759() {
        return block == null ? class_2246.field_10124.method_9564() : block.method_9564();
    }
}
