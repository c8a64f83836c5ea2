// Stand-in for Minecraft 1.21.1's HopperBlockEntity (intermediary class_2614): only the static container helpers the mod calls; written for this project from how its sources use them; not Minecraft's code.
package net.minecraft;

public final class class_2614 {
    private class_2614() {
    }

    /** The container block entity at a position, or null. */
    public static class_1263 method_11250(class_1937 world, class_2338 pos) {
        // Only a container block entity counts in this stub; Minecraft's lookup also asks blocks
        // that provide an inventory, joins double chests and looks for container entities at the
        // position.
        return world.method_8321(pos) instanceof class_1263 inventory ? inventory : null;
    }

    /**
     * Moves as much of the stack as fits into the container (the slots of the side for a sided one,
     * honouring its insert rule), merging first in slot order, and returns what is left.
     */
    public static class_1799 method_11260(class_1263 from, class_1263 to, class_1799 stack, class_2350 side) {
        int[] slots;
        if (to instanceof class_1278 sided && side != null) {
            slots = sided.method_5494(side);
        } else {
            slots = new int[to.method_5439()];
            for (int i = 0; i < slots.length; i++) {
                slots[i] = i;
            }
        }
        boolean changed = false;
        for (int slot : slots) {
            if (stack.method_7960()) {
                break;
            }
            if (!canInsert(to, stack, slot, side)) {
                continue;
            }
            class_1799 current = to.method_5438(slot);
            if (current.method_7960()) {
                int moved = Math.min(stack.method_7947(), to.method_58350(stack));
                to.method_5447(slot, stack.split(moved));
                changed = true;
            } else if (class_1799.method_31577(current, stack)) {
                int room = Math.min(to.method_58350(current), current.method_7914()) - current.method_7947();
                int moved = Math.min(stack.method_7947(), Math.max(0, room));
                if (moved > 0) {
                    current.method_7933(moved);
                    stack.method_7934(moved);
                    changed = true;
                }
            }
        }
        // This stub sets no transfer cooldown on a receiving hopper, unlike Minecraft, which does
        // so when that hopper was empty.
        if (changed) {
            to.method_5431();
        }
        return stack.method_7960() ? class_1799.field_8037 : stack;
    }

    private static boolean canInsert(class_1263 to, class_1799 stack, int slot, class_2350 side) {
        if (!to.method_5437(slot, stack)) {
            return false;
        }
        return !(to instanceof class_1278 sided) || sided.method_5492(slot, stack, side);
    }
}
