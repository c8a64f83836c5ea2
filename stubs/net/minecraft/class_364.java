// Stand-in for Minecraft 1.21.1's Element (intermediary class_364): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Something that takes mouse and keyboard input; every handler returns whether it used the event. */
public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** A typed character (the game's charTyped). */
    default boolean charTyped(char chr, int modifiers) {
        return false;
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    void method_25365(boolean focused);

    boolean method_25370();
}
