// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (intermediary class_746): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The player as the client sees it: its own inventory copy, messages and open menu. */
public class class_746 extends class_1657 {
    public class_746(class_1937 world, String name) {
        super(world, name);
    }
}
