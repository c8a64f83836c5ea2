/*
 * Backs a one-slot socket that takes a single upgrade card, shown above the player's 36 slots.
 * Only blueprint, biome filter and nullification filter items pass isValidCard, and both the
 * socket slot and shift-click use that check. The client builds the menu from a buffer holding
 * only the block position, over a blank one-stack inventory; no synced data is added.
 */
package online.cyvaria.dimensionalquarry.menu;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;

import online.cyvaria.dimensionalquarry.item.BiomeResonanceFilterItem;
import online.cyvaria.dimensionalquarry.item.DimensionBlueprintItem;
import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.registry.ModMenus;

/**
 * Single card socket menu for upgrade-capable blocks.
 */
public class UpgradeSocketMenu extends class_1703 {
    private final class_1263 container;
    private final class_2338 blockPos;

    public UpgradeSocketMenu(int containerId, class_1661 playerInventory, class_2540 buffer) {
        // Reads only the block position; the local one-stack inventory is filled by sync.
        this(containerId, playerInventory, new class_1277(1), buffer.method_10811());
    }

    public UpgradeSocketMenu(int containerId, class_1661 playerInventory, class_1263 container, class_2338 blockPos) {
        super(ModMenus.UPGRADE_SOCKET.isPresent() ? ModMenus.UPGRADE_SOCKET.get() : null, containerId);
        // Rejects a container with fewer than one stack before the slot is built.
        this.method_17359(container, 1);
        this.container = container;
        this.blockPos = blockPos;

        if (playerInventory != null && playerInventory.field_7546 != null) {
            container.method_5435(playerInventory.field_7546);
        }

        // Menu slot 0 is the socket; the player's main rows follow as slots 1-27 and the hotbar as
        // slots 28-36.
        this.method_7621(new class_1735(container, 0, 80, 26) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return isValidCard(stack);
            }

            @Override
            public int method_7675() {
                // Caps the socket at one item, so at most one card sits in it at a time.
                return 1;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }

    public static boolean isValidCard(class_1799 stack) {
        // An empty stack's item is none of these types, so it fails the check.
        return stack.method_7909() instanceof DimensionBlueprintItem
                || stack.method_7909() instanceof BiomeResonanceFilterItem
                || stack.method_7909() instanceof NullificationFilterItem;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.container.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        if (player != null) {
            this.container.method_5432(player);
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1799 returnedStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            returnedStack = slotStack.method_7972();
            // Socket contents go back to the player slots, hotbar end first.
            if (slotIndex == 0) {
                if (!this.method_7616(slotStack, 1, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (isValidCard(slotStack)) {
                // A card can go only to the socket; if the socket is taken, nothing moves and the
                // other ranges are not tried.
                if (!this.method_7616(slotStack, 0, 1, false)) {
                    return class_1799.field_8037;
                }
            } else if (slotIndex < 28) {
                // Other items move between main inventory (1-27) and hotbar (28-36).
                if (!this.method_7616(slotStack, 28, this.field_7761.size(), false)) {
                    return class_1799.field_8037;
                }
            } else {
                if (!this.method_7616(slotStack, 1, 28, false)) {
                    return class_1799.field_8037;
                }
            }

            // An emptied slot is cleared directly; otherwise it is marked changed so the smaller
            // count syncs.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return returnedStack;
    }

    public class_2338 getBlockPos() {
        return this.blockPos;
    }

    public class_1263 getContainer() {
        return this.container;
    }
}
