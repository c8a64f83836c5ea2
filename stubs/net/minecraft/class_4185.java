// Stand-in for Minecraft 1.21.1's ButtonWidget (intermediary class_4185): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A button: a click runs its press action with the button itself. */
public class class_4185 extends class_339 {
    /** PressAction. */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    private final class_4241 pressAction;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 pressAction) {
        super(x, y, width, height, message);
        this.pressAction = pressAction;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 pressAction) {
        return new class_7840(message, pressAction);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    public void onPress() {
        pressAction.onPress(this);
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        // Paints flat grey boxes, lighter when hovered; Minecraft draws the button sprites, a
        // greyed look when inactive, and a label that scrolls when too wide.
        context.method_25294(x, y, x + width, y + height, isMouseOver(mouseX, mouseY) ? 0xFF8C8C8C : 0xFF6F6F6F);
        context.method_49601(x, y, width, height, 0xFF000000);
        class_327 font = new class_327();
        context.method_51439(font, getMessage(), x + (width - font.getWidth(getMessage())) / 2, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    /** Builder. */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 pressAction;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 pressAction) {
            this.message = message;
            this.pressAction = pressAction;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, pressAction);
        }
    }
}
