// Stand-in for Minecraft 1.21.1's Screen (intermediary class_437): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A screen: init gives it the client and its size and runs method_25426, which adds the widgets;
 * render paints a dimmed background and the widgets; mouse, scroll, key and character events go to
 * the widgets (a click focuses the widget that takes it; keys and characters go to the focused one).
 */
public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focusedChild;
    private boolean focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        focusedChild = null;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        children.add(child);
        drawables.add(child);
        return child;
    }

    public List<class_364> children() {
        return Collections.unmodifiableList(children);
    }

    public void setFocusedChild(class_364 child) {
        if (focusedChild != null && focusedChild != child) {
            focusedChild.method_25365(false);
        }
        focusedChild = child;
        if (child != null) {
            child.method_25365(true);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        renderBackground(context, mouseX, mouseY, delta);
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void renderBackground(class_332 context, int mouseX, int mouseY, float delta) {
        // A flat tint over the whole screen; Minecraft blurs and darkens in a world, or draws the
        // menu panorama when there is no world.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                setFocusedChild(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : List.copyOf(children)) {
            // Lets every hovered child try in turn; Minecraft offers the scroll only to the first
            // hovered child.
            if (child.isMouseOver(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Always closes on Escape and has no Tab or arrow focus moves; Minecraft closes only when
        // shouldCloseOnEsc allows it and moves focus with those keys.
        if (keyCode == 256) {
            close();
            return true;
        }
        return focusedChild != null && focusedChild.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        return focusedChild != null && focusedChild.charTyped(chr, modifiers);
    }

    /** Escape: back to no screen. */
    public void close() {
        if (field_22787 != null) {
            field_22787.setScreen(null);
        }
    }

    /** Called when the client replaces this screen. */
    public void removed() {
    }

    public static boolean hasShiftDown() {
        class_310 client = class_310.method_1551();
        return client != null && client.field_1774.shiftDown;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }
}
