// Stand-in for Minecraft 1.21.1's TextFieldWidget (intermediary class_342): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.function.Consumer;

/**
 * An edit box: while focused, typed characters go in at the cursor and backspace, delete, left,
 * right, home and end edit it; every change of the text calls the changed listener.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String newText) {
        this.text = newText.length() > maxLength ? newText.substring(0, maxLength) : newText;
        this.cursor = text.length();
        changed();
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public boolean method_1885() {
        return visible;
    }

    private boolean editing() {
        return visible && active && method_25370();
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (!editing() || chr < ' ' || chr == 127 || chr == '§' || text.length() >= maxLength) {
            return false;
        }
        text = text.substring(0, cursor) + chr + text.substring(cursor);
        cursor++;
        changed();
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!editing()) {
            return false;
        }
        // Modifiers are ignored here, and there is no selection or clipboard. Minecraft's text
        // field also handles shift selection, ctrl word jumps and ctrl shortcuts such as select
        // all, copy, cut and paste.
        switch (keyCode) {
            case 259 -> { // backspace
                if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                    changed();
                }
            }
            case 261 -> { // delete
                if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                    changed();
                }
            }
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 262 -> cursor = Math.min(text.length(), cursor + 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = text.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    private void changed() {
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_49601(x, y, width, height, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        String shown = textRenderer.method_27523(text + (method_25370() ? "_" : ""), width - 8);
        context.method_51433(textRenderer, shown, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
