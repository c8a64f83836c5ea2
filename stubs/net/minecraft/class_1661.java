// Stand-in for Minecraft 1.21.1's PlayerInventory (intermediary class_1661): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A player's 36 slots (0-8 the hotbar, 9-35 the main rows) and the off hand. */
public class class_1661 implements class_1263, class_1275 {
    public final class_1657 field_7546;
    private final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);
    private class_1799 offHand = class_1799.field_8037;
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public class_1799 getMainHandStack() {
        return main.get(selectedSlot);
    }

    public class_1799 getOffHandStack() {
        return offHand;
    }

    public void setOffHandStack(class_1799 stack) {
        offHand = stack;
    }

    @Override
    public int method_5439() {
        // Counts only the 36 main slots; Minecraft's player inventory also counts its four armor
        // slots and the off hand, 41 in all.
        return main.size();
    }

    @Override
    public boolean method_5442() {
        return main.stream().allMatch(class_1799::method_7960) && offHand.method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < main.size() ? main.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(main, slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(main, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        main.set(slot, stack);
    }

    @Override
    public int getMaxCountPerStack() {
        return 64;
    }

    /**
     * Does nothing here; Minecraft's inventory counts each change.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return player == field_7546;
    }

    @Override
    public void method_5448() {
        main.clear();
        offHand = class_1799.field_8037;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("container.inventory");
    }
}
