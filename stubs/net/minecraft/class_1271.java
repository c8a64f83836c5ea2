// Stand-in for Minecraft 1.21.1's TypedActionResult (intermediary class_1271): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** The result of using an item, with the stack the hand holds afterwards. */
public class class_1271<T> {
    /**
     * No getter returns this result, unlike Minecraft's getResult.
     */
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(class_1269.method_29236(swingHand), value);
    }

    public static <T> class_1271<T> pass(T value) {
        return new class_1271<>(class_1269.PASS, value);
    }

    public T getValue() {
        return value;
    }
}
