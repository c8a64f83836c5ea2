// Stand-in for Minecraft 1.21.1's Inventories (intermediary class_1262): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;

/** Helpers for a list of stacks: split, remove, and save/load as an "Items" list of {Slot, stack}. */
public final class class_1262 {
    private class_1262() {
    }

    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        if (slot < 0 || slot >= stacks.size() || stacks.get(slot).method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 stack = stacks.get(slot);
        int taken = Math.min(amount, stack.method_7947());
        class_1799 split = stack.method_7972();
        split.method_7939(taken);
        stack.method_7934(taken);
        return split;
    }

    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        if (slot < 0 || slot >= stacks.size()) {
            return class_1799.field_8037;
        }
        return stacks.set(slot, class_1799.field_8037);
    }

    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 items = new class_2499();
        for (int slot = 0; slot < stacks.size(); slot++) {
            class_1799 stack = stacks.get(slot);
            if (!stack.method_7960()) {
                class_2487 entry = stack.toNbt(registries);
                entry.putByte("Slot", (byte) slot);
                items.add(entry);
            }
        }
        nbt.method_10566("Items", items);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 items = nbt.method_10554("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            class_2487 entry = items.getCompound(i);
            int slot = entry.getByte("Slot") & 255;
            if (slot < stacks.size()) {
                stacks.set(slot, class_1799.fromNbt(registries, entry));
            }
        }
    }
}
