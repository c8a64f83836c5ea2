// Stand-in for Minecraft 1.21.1's NbtElement (intermediary class_2520): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A tag value. Type ids as the game's: 1 byte, 3 int, 4 long, 6 double, 8 string, 9 list, 10 compound; 99 = any number. */
public interface class_2520 {
    byte getType();

    class_2520 copy();
}
