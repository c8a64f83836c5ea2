// Stand-in for Minecraft 1.21.1's ScreenHandler (intermediary class_1703): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu: slots over inventories plus int properties. The server's menu is linked to the client's
 * menu when it opens; sendContentUpdates copies slot stacks and changed properties (16 bits each, as
 * the data slot packet carries them) to the client's menu.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final class_3917<?> type;
    public final int syncId;
    private final List<class_3913> propertyDelegates = new ArrayList<>();
    private final List<Integer> propertyIndices = new ArrayList<>();
    private final List<Integer> sentProperties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private class_1703 clientMenu;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.method_5439() < expectedSize) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expectedSize);
        }
    }

    protected static void method_17361(class_3913 data, int expectedCount) {
        if (data.method_17389() < expectedCount) {
            throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + expectedCount);
        }
    }

    protected void method_17360(class_3913 data) {
        for (int i = 0; i < data.method_17389(); i++) {
            propertyDelegates.add(data);
            propertyIndices.add(i);
            sentProperties.add(null);
        }
    }

    /** Sets property {@code id} (in the order addProperties added them) on this side. */
    public void setProperty(int id, int value) {
        propertyDelegates.get(id).method_17391(propertyIndices.get(id), value);
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** Closing gives a stack held on the cursor back to the player's inventory. */
    public void method_7595(class_1657 player) {
        // Whatever does not fit into the first 36 inventory slots is lost here; Minecraft drops it
        // into the world instead.
        if (!cursorStack.method_7960() && player != null) {
            giveToInventory(player.getInventory(), cursorStack);
        }
        cursorStack = class_1799.field_8037;
    }

    /**
     * Moves as much of {@code stack} as fits into slots start..end-1 (from the end when
     * fromLast): first onto equal stacks, then into the first empty slot that accepts it.
     */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7914() > 1) {
            for (int n = 0; n < endIndex - startIndex && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? endIndex - 1 - n : startIndex + n);
                class_1799 there = slot.method_7677();
                if (!there.method_7960() && class_1799.method_31577(stack, there)) {
                    int room = slot.getMaxItemCount(there) - there.method_7947();
                    int put = Math.min(room, stack.method_7947());
                    if (put > 0) {
                        there.method_7933(put);
                        stack.method_7934(put);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < endIndex - startIndex && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? endIndex - 1 - n : startIndex + n);
            if (!slot.method_7681() && slot.method_7680(stack)) {
                int put = Math.min(stack.method_7947(), slot.getMaxItemCount(stack));
                class_1799 part = stack.method_7972();
                part.method_7939(put);
                stack.method_7934(put);
                slot.method_53512(part);
                moved = true;
                break;
            }
        }
        return moved;
    }

    /** What the player holds on the mouse cursor in this menu. */
    public class_1799 getCursorStack() {
        return cursorStack;
    }

    /**
     * A click on a slot: with shift the menu's quick move runs until it moves nothing more; without,
     * button 0 picks up, puts down, merges or swaps the whole stack and button 1 half a stack or one item.
     */
    public void clickSlot(int slotIndex, int button, boolean shift, class_1657 player) {
        // Out-of-range indexes just return; Minecraft takes -999 as a click outside the menu and
        // drops the cursor stack.
        if (slotIndex < 0 || slotIndex >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        if (shift) {
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_31577(slot.method_7677(), moved)) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        class_1799 there = slot.method_7677();
        if (cursorStack.method_7960()) {
            if (!there.method_7960()) {
                int take = button == 1 ? (there.method_7947() + 1) / 2 : there.method_7947();
                cursorStack = there.method_7972();
                cursorStack.method_7939(take);
                there.method_7934(take);
                slot.method_53512(there.method_7960() ? class_1799.field_8037 : there);
            }
        } else if (slot.method_7680(cursorStack)) {
            if (there.method_7960() || class_1799.method_31577(there, cursorStack)) {
                int have = there.method_7960() ? 0 : there.method_7947();
                int put = Math.min(button == 1 ? 1 : cursorStack.method_7947(), slot.getMaxItemCount(cursorStack) - have);
                if (put > 0) {
                    class_1799 result = cursorStack.method_7972();
                    result.method_7939(have + put);
                    cursorStack.method_7934(put);
                    slot.method_53512(result);
                }
            } else if (cursorStack.method_7947() <= slot.getMaxItemCount(cursorStack)) {
                class_1799 held = cursorStack;
                cursorStack = there;
                slot.method_53512(held);
            }
        }
        if (cursorStack.method_7960()) {
            cursorStack = class_1799.field_8037;
        }
    }

    /** Links the menu the client built for this server menu; sendContentUpdates fills it. */
    public void linkClientMenu(class_1703 clientMenu) {
        this.clientMenu = clientMenu;
        sentProperties.replaceAll(v -> null);
    }

    /** Copies slot stacks and changed properties to the linked client menu. */
    public void sendContentUpdates() {
        if (clientMenu == null) {
            return;
        }
        // Every slot is copied on each call, unlike Minecraft, which sends only the stacks that
        // changed since the last sync.
        for (int i = 0; i < Math.min(field_7761.size(), clientMenu.field_7761.size()); i++) {
            class_1735 target = clientMenu.field_7761.get(i);
            target.field_7871.method_5447(target.getIndex(), field_7761.get(i).method_7677().method_7972());
        }
        for (int id = 0; id < sentProperties.size(); id++) {
            // The data slot update carries the value as a 16-bit short.
            int value = (short) propertyDelegates.get(id).method_17390(propertyIndices.get(id));
            if (sentProperties.get(id) == null || sentProperties.get(id) != value) {
                sentProperties.set(id, value);
                if (id < clientMenu.sentProperties.size()) {
                    clientMenu.setProperty(id, value);
                }
            }
        }
        clientMenu.cursorStack = cursorStack.method_7972();
    }

    private static void giveToInventory(class_1263 inventory, class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < Math.min(36, inventory.method_5439()) && !stack.method_7960(); i++) {
                class_1799 there = inventory.method_5438(i);
                if (pass == 0 && !there.method_7960() && class_1799.method_31577(there, stack)) {
                    int put = Math.min(stack.method_7947(), inventory.method_58350(there) - there.method_7947());
                    if (put > 0) {
                        there.method_7933(put);
                        stack.method_7934(put);
                    }
                } else if (pass == 1 && there.method_7960()) {
                    inventory.method_5447(i, stack.method_7972());
                    stack.method_7939(0);
                }
            }
        }
        inventory.method_5431();
    }
}
