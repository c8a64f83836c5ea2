// Stand-in for Minecraft 1.21.1's Direction (intermediary class_2350): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int dx;
    private final int dy;
    private final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int getOffsetX() {
        return dx;
    }

    public int getOffsetY() {
        return dy;
    }

    public int getOffsetZ() {
        return dz;
    }

    /** The opposite direction; opposites are declared in pairs. */
    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }
}
