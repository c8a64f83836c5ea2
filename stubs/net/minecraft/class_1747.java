// Stand-in for Minecraft 1.21.1's BlockItem (intermediary class_1747): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The item of a block: it carries the block's name and places the block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 getBlock() {
        return block;
    }

    @Override
    public String getTranslationKey() {
        return block.getTranslationKey();
    }

    /** A player places the block of the held stack at a position: sets it and takes one item. */
    public boolean place(class_1937 world, class_2338 pos, class_1799 stack) {
        // Only air is replaced here; Minecraft also places into replaceable blocks and keeps the
        // stack in creative mode.
        if (stack.method_7960() || !world.method_8320(pos).method_26215()) {
            return false;
        }
        boolean placed = world.method_8652(pos, block.method_9564(), 3);
        if (placed) {
            stack.method_7934(1);
        }
        return placed;
    }
}
