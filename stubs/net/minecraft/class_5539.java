// Stand-in for Minecraft 1.21.1's HeightLimitView (intermediary class_5539): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A vertical range of block rows, a whole number of 16-high sections. */
public interface class_5539 {
    int method_31607();

    int getHeight();

    default int method_31600() {
        return method_31607() + getHeight();
    }

    default int method_32891() {
        return class_4076.method_18675(method_31607());
    }

    default int getSectionCount() {
        return getHeight() >> 4;
    }

    default int method_31602(int y) {
        return class_4076.method_18675(y) - method_32891();
    }

    default boolean isOutOfHeightLimit(int y) {
        return y < method_31607() || y >= method_31600();
    }
}
