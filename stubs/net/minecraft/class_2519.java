// Stand-in for Minecraft 1.21.1's NbtString (intermediary class_2519): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public record class_2519(String asString) implements class_2520 {
    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override
    public byte getType() {
        return 8;
    }

    @Override
    public class_2520 copy() {
        return this;
    }
}
