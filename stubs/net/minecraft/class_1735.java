// Stand-in for Minecraft 1.21.1's Slot (intermediary class_1735): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** One stack place of a menu: a view on one index of an inventory, drawn at x, y of the screen panel. */
public class class_1735 {
    public final class_1263 field_7871;
    private final int index;
    public final int x;
    public final int y;
    /** Its index in the menu's slot list, set by addSlot. */
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public int getIndex() {
        return index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_53512(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /** The most a slot holds of anything: its inventory's stack limit. */
    public int method_7675() {
        return field_7871.getMaxCountPerStack();
    }

    /** The most this slot holds of the given stack's item. */
    public int getMaxItemCount(class_1799 stack) {
        return Math.min(method_7675(), field_7871.method_58350(stack));
    }
}
