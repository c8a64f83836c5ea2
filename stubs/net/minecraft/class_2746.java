// Stand-in for Minecraft 1.21.1's BooleanProperty (intermediary class_2746): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<Boolean> {
    protected class_2746(String name) {
        super(name, List.of(false, true));
    }

    public static class_2746 method_11825(String name) {
        return new class_2746(name);
    }
}
