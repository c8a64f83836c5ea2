// Stand-in for Minecraft 1.21.1's ArrayPropertyDelegate (intermediary class_3919): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Property values held in a plain array (what a client menu fills from the server's updates). */
public class class_3919 implements class_3913 {
    private final int[] values;

    public class_3919(int size) {
        this.values = new int[size];
    }

    @Override
    public int method_17390(int index) {
        return values[index];
    }

    @Override
    public void method_17391(int index, int value) {
        values[index] = value;
    }

    @Override
    public int method_17389() {
        return values.length;
    }
}
