// Stand-in for Minecraft 1.21.1's Inventory (intermediary class_1263): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A container of item stacks in numbered slots. */
public interface class_1263 extends class_3829 {
    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    boolean method_5443(class_1657 player);

    default int getMaxCountPerStack() {
        return 99;
    }

    default int method_58350(class_1799 stack) {
        return Math.min(getMaxCountPerStack(), stack.method_7914());
    }

    default void method_5435(class_1657 player) {
    }

    default void method_5432(class_1657 player) {
    }

    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }

    /** A player can use a block entity's container while it is still in place and the player is within 8 blocks of it. */
    static boolean method_49105(class_2586 blockEntity, class_1657 player) {
        class_1937 world = blockEntity.getWorld();
        class_2338 pos = blockEntity.getPos();
        if (world == null || world.method_8321(pos) != blockEntity || player.method_37908() != world) {
            return false;
        }
        // Uses a fixed squared distance of 64, where Minecraft checks the player's block
        // interaction range.
        return player.squaredDistanceTo(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }
}
