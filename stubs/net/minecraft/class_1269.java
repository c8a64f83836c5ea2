// Stand-in for Minecraft 1.21.1's ActionResult (intermediary class_1269): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public enum class_1269 {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    /** SUCCESS when the hand swings (the client side), CONSUME otherwise. */
    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? SUCCESS : CONSUME;
    }
}
