// Stand-in for Minecraft 1.21.1's Drawable (intermediary class_4068): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Something a screen paints each frame. */
public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
