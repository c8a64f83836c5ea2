// Stand-in for Minecraft 1.21.1's Keyboard (intermediary class_309): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The client's keyboard: the clipboard, and whether shift is held (for shift-clicks). */
public class class_309 {
    private String clipboard = "";
    public boolean shiftDown;

    public void method_1455(String text) {
        // Kept in this field; Minecraft's Keyboard writes the system clipboard.
        this.clipboard = text == null ? "" : text;
    }

    public String getClipboard() {
        return clipboard;
    }
}
