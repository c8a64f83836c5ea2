// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (intermediary class_3222): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A player on the server side. */
public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, String name) {
        super(world, name);
    }
}
