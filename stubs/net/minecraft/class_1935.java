// Stand-in for Minecraft 1.21.1's ItemConvertible (intermediary class_1935): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public interface class_1935 {
    class_1792 asItem();
}
