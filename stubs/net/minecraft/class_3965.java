// Stand-in for Minecraft 1.21.1's BlockHitResult (intermediary class_3965): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Where a player's click hit a block: the block's position and the side. */
public class class_3965 {
    private final class_2338 blockPos;
    private final class_2350 side;

    /**
     * Minecraft's also holds the hit point and an inside-block flag, and has getSide.
     */
    public class_3965(class_2338 blockPos, class_2350 side) {
        this.blockPos = blockPos;
        this.side = side;
    }

    public class_2338 getBlockPos() {
        return blockPos;
    }
}
