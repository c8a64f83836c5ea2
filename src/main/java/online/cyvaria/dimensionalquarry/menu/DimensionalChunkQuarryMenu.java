/*
 * Backs the chunk quarry's screen: it lays out 18 machine slots above the player's 36, routes
 * stacks between them on shift-click, and decodes 22 synced integers into readable machine state.
 * The network constructor rebuilds the menu from a buffer carrying position, seed, a void-filler
 * flag and a dimension id, over a blank local inventory and data array that later syncs fill.
 * Every path ends in one constructor, which checks sizes, seeds data slot 18, normalises the
 * dimension and registers the slots and data. Values wider than 16 bits are split over several
 * data slots and rebuilt by the getters.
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
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import online.cyvaria.dimensionalquarry.registry.ModMenus;

/**
 * Container menu for the Dimensional Chunk Quarry.
 * Slot layout:
 *   0-17  : container slots (two rows of 9)
 *   18-53 : player inventory and hotbar
 */
public class DimensionalChunkQuarryMenu extends class_1703 {

    /**
     * Machine slots come first, so 18 is also the index where player slots begin in the quick-move
     * ranges.
     */
    public static final int INVENTORY_SIZE = 18;
    /**
     * Layout: 0-3 stored energy, 4-7 capacity, 8-11 cost per tick, 12-13 chunk X, 14-15 chunk Z,
     * 16 status, 17 speed in tenths, 18 void filler, 19-20 chunks mined, 21 cycle progress.
     */
    public static final int DATA_COUNT = 22;

    private final class_1263 container;
    private final class_3913 containerData;
    private final class_2338 blockPos;
    private final long quarrySeed;
    private final String targetDimension;

    public DimensionalChunkQuarryMenu(int containerId, class_1661 playerInventory, class_2540 buffer) {
        // The buffer has to be read in the order it was written: position, seed, flag, then
        // dimension string.
        this(containerId, playerInventory, new class_1277(INVENTORY_SIZE), new class_3919(DATA_COUNT),
                buffer.method_10811(), buffer.readLong(), buffer.readBoolean(), buffer.method_19772());
    }

    public DimensionalChunkQuarryMenu(int containerId, class_1661 playerInventory, class_1263 container, class_3913 containerData, class_2338 blockPos, long quarrySeed, boolean voidFiller) {
        // Callers that give no dimension get the overworld id.
        this(containerId, playerInventory, container, containerData, blockPos, quarrySeed, voidFiller, "minecraft:overworld");
    }

    public DimensionalChunkQuarryMenu(int containerId, class_1661 playerInventory, class_1263 container, class_3913 containerData, class_2338 blockPos, long quarrySeed, boolean voidFiller, String targetDimension) {
        super(ModMenus.DIMENSIONAL_CHUNK_QUARRY.isPresent() ? ModMenus.DIMENSIONAL_CHUNK_QUARRY.get() : null, containerId);
        // Both size checks run before any slot refers to the container or the data.
        this.method_17359(container, INVENTORY_SIZE);
        this.method_17361(containerData, DATA_COUNT);
        this.container = container;
        this.containerData = containerData;
        this.blockPos = blockPos;
        this.quarrySeed = quarrySeed;
        // The open buffer's flag stands in slot 18 until the first sync overwrites it.
        containerData.method_17391(18, voidFiller ? 1 : 0);
        // A null or blank id falls back to the overworld, so getTargetDimension never returns
        // null.
        this.targetDimension = targetDimension != null && !targetDimension.isBlank() ? targetDimension : "minecraft:overworld";

        // The container is told about the opening player only when a player is known; the close
        // hook below makes the same check.
        if (playerInventory != null && playerInventory.field_7546 != null) {
            container.method_5435(playerInventory.field_7546);
        }

        // Container slots: row 1 (slots 0-8) at y=38, row 2 (slots 9-17) at y=56.
        for (int col = 0; col < 9; col++) {
            // Columns sit 18 pixels apart starting at x=8, so column 8 lands at x=152.
            this.method_7621(new class_1735(container, col, 8 + col * 18, 38));
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(container, col + 9, 8 + col * 18, 56));
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indexes 9-35 form the three main rows; indexes 0-8 are the
                // hotbar, placed below at y=142.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }

        // Registering the data makes its values sync to the client, where the getters read them.
        this.method_17360(containerData);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Whether the menu stays open is left entirely to the container's own check.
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
        // An empty result means nothing moved; otherwise a copy of the stack as it was before the
        // move is returned, while the slot's own stack shrinks as it is inserted.
        class_1799 returnedStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            returnedStack = slotStack.method_7972();
            if (slotIndex < INVENTORY_SIZE) {
                // Machine stacks go to player slots 18-53, filled from the end so the hotbar is
                // tried first.
                if (!this.method_7616(slotStack, INVENTORY_SIZE, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(slotStack, 0, INVENTORY_SIZE, false)) {
                // Only when none of the stack fits the machine does it move between main inventory
                // (18-44) and hotbar (45-53); a partial fit skips this step.
                if (slotIndex < 45) {
                    if (!this.method_7616(slotStack, 45, this.field_7761.size(), false)) {
                        return class_1799.field_8037;
                    }
                } else if (!this.method_7616(slotStack, INVENTORY_SIZE, 45, false)) {
                    return class_1799.field_8037;
                }
            }

            // An emptied slot is cleared outright; a shrunk one is marked changed so the new count
            // syncs.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return returnedStack;
    }

    public long getEnergyStored() {
        // Example: 70000 is 0x11170, stored as 0x1170 in slot 0 and 1 in slot 1, and rebuilt as
        // 4464 | 65536 = 70000.
        long s0 = Integer.toUnsignedLong(this.containerData.method_17390(0)) & 0xFFFFL;
        long s1 = Integer.toUnsignedLong(this.containerData.method_17390(1)) & 0xFFFFL;
        long s2 = Integer.toUnsignedLong(this.containerData.method_17390(2)) & 0xFFFFL;
        long s3 = Integer.toUnsignedLong(this.containerData.method_17390(3)) & 0xFFFFL;
        return s0 | (s1 << 16) | (s2 << 32) | (s3 << 48);
    }

    public long getMaxEnergyStored() {
        long s0 = Integer.toUnsignedLong(this.containerData.method_17390(4)) & 0xFFFFL;
        long s1 = Integer.toUnsignedLong(this.containerData.method_17390(5)) & 0xFFFFL;
        long s2 = Integer.toUnsignedLong(this.containerData.method_17390(6)) & 0xFFFFL;
        long s3 = Integer.toUnsignedLong(this.containerData.method_17390(7)) & 0xFFFFL;
        return s0 | (s1 << 16) | (s2 << 32) | (s3 << 48);
    }

    public long getEnergyCostPerTick() {
        long s0 = Integer.toUnsignedLong(this.containerData.method_17390(8)) & 0xFFFFL;
        long s1 = Integer.toUnsignedLong(this.containerData.method_17390(9)) & 0xFFFFL;
        long s2 = Integer.toUnsignedLong(this.containerData.method_17390(10)) & 0xFFFFL;
        long s3 = Integer.toUnsignedLong(this.containerData.method_17390(11)) & 0xFFFFL;
        return s0 | (s1 << 16) | (s2 << 32) | (s3 << 48);
    }

    public int getCurrentChunkX() {
        int low = this.containerData.method_17390(12) & 0xFFFF;
        int high = this.containerData.method_17390(13) & 0xFFFF;
        // Shifting the high piece into the top bits restores the sign: pieces 0xFFFF and 0xFFFF
        // give -1.
        return low | (high << 16);
    }

    public int getCurrentChunkZ() {
        int low = this.containerData.method_17390(14) & 0xFFFF;
        int high = this.containerData.method_17390(15) & 0xFFFF;
        return low | (high << 16);
    }

    public int getStatusId() {
        return this.containerData.method_17390(16);
    }

    public double getMiningSpeed() {
        // Stored in tenths, so a raw 25 reads as 2.5.
        return this.containerData.method_17390(17) / 10.0;
    }

    public boolean isVoidFiller() {
        return this.containerData.method_17390(18) != 0;
    }

    public void setVoidFillerLocal(boolean voidFiller) {
        // The clicked state stands in slot 18 until the next sync brings the server's value.
        this.containerData.method_17391(18, voidFiller ? 1 : 0);
    }

    public long getTotalChunksMined() {
        long low = Integer.toUnsignedLong(this.containerData.method_17390(19)) & 0xFFFFL;
        long high = Integer.toUnsignedLong(this.containerData.method_17390(20)) & 0xFFFFL;
        // Only two pieces are read, so the count tops out at 4294967295 and is never negative.
        return low | (high << 16);
    }

    public int getCycleProgress() {
        return this.containerData.method_17390(21);
    }

    public long getQuarrySeed() {
        return this.quarrySeed;
    }

    public class_2338 getBlockPos() {
        return this.blockPos;
    }

    public class_1263 getContainer() {
        return this.container;
    }

    public String getTargetDimension() {
        return this.targetDimension;
    }
}
