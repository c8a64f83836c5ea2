/*
 * Backs the block quarry's screen: ten machine slots above the player's 36, shift-click routing
 * between them, and getters that decode 23 synced integers. The client builds the menu from a
 * buffer holding position, seed, a creative flag and a dimension id, backed by a blank ten-stack
 * inventory and data array; server callers pass the real ones. Every constructor ends in the one
 * taking an explicit menu type, which checks sizes, stores state, tells the container about the
 * opening player and adds slots and data in a fixed order. Values that span several slots are
 * rebuilt by readLong from 16-bit pieces.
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
import net.minecraft.class_3917;
import net.minecraft.class_3919;

import online.cyvaria.dimensionalquarry.registry.ModMenus;

/**
 * Container menu for the Dimensional Quarry.
 * Slot layout:
 *   0-4  : container slots, first row
 *   5-9  : container slots, second row
 *   10-36: player main inventory (3 rows × 9)
 *   37-45: player hotbar
 */
public class DimensionalQuarryMenu extends class_1703 {

    /**
     * Also the index of the first player slot, which the quick-move ranges rely on.
     */
    public static final int INVENTORY_SIZE = 10;

    /**
     * Each constant is the first data slot of a value, and the value runs up to the next constant.
     * Energy, capacity and cost use four slots, chunk coordinates and speed use two, and the rest
     * use one.
     */
    public static final int DATA_ENERGY = 0;
    public static final int DATA_MAX_ENERGY = 4;
    public static final int DATA_CHUNK_X = 8;
    public static final int DATA_CHUNK_Z = 10;
    public static final int DATA_MINE_Y = 12;
    public static final int DATA_STATUS = 13;
    public static final int DATA_SPEED = 14;
    public static final int DATA_COST = 16;
    public static final int DATA_IS_CREATIVE = 20;
    public static final int DATA_CHUNK_PROGRESS = 21;
    public static final int DATA_BLOCKS_MINED = 22;
    /**
     * One past the last slot (22); used both to size the client data array and to check the
     * server's.
     */
    public static final int DATA_COUNT = 23;

    private final class_1263 container;
    private final class_3913 containerData;
    private final class_2338 blockPos;
    private final long quarrySeed;
    private final String targetDimension;

    // Client-side constructor
    public DimensionalQuarryMenu(int containerId, class_1661 playerInventory, class_2540 buffer) {
        // Reads position, seed, flag and dimension in that order, which must match how the buffer
        // was written.
        this(containerId, playerInventory, new class_1277(INVENTORY_SIZE), new class_3919(DATA_COUNT),
                buffer.method_10811(), buffer.readLong(), buffer.readBoolean(), buffer.method_19772());
    }

    // Server-side constructor
    public DimensionalQuarryMenu(int containerId, class_1661 playerInventory, class_1263 container, class_3913 containerData, class_2338 blockPos, long quarrySeed, boolean isCreative) {
        this(containerId, playerInventory, container, containerData, blockPos, quarrySeed, isCreative, "minecraft:overworld");
    }

    // Server-side constructor
    public DimensionalQuarryMenu(int containerId, class_1661 playerInventory, class_1263 container, class_3913 containerData, class_2338 blockPos, long quarrySeed, boolean isCreative, String targetDimension) {
        // Uses the registered quarry menu type when one is present.
        this(ModMenus.DIMENSIONAL_QUARRY.isPresent() ? ModMenus.DIMENSIONAL_QUARRY.get() : null, containerId, playerInventory, container, containerData, blockPos, quarrySeed, isCreative, targetDimension);
    }

    // Constructor with an explicit menu type
    public DimensionalQuarryMenu(class_3917<?> menuType, int containerId, class_1661 playerInventory, class_1263 container, class_3913 containerData, class_2338 blockPos, long quarrySeed, boolean isCreative) {
        this(menuType, containerId, playerInventory, container, containerData, blockPos, quarrySeed, isCreative, "minecraft:overworld");
    }

    public DimensionalQuarryMenu(class_3917<?> menuType, int containerId, class_1661 playerInventory, class_1263 container, class_3913 containerData, class_2338 blockPos, long quarrySeed, boolean isCreative, String targetDimension) {
        super(menuType, containerId);
        // Rejects containers smaller than 10 stacks and data smaller than 23 values before any
        // slot refers to them.
        this.method_17359(container, INVENTORY_SIZE);
        this.method_17361(containerData, DATA_COUNT);
        this.container = container;
        this.containerData = containerData;
        this.blockPos = blockPos;
        this.quarrySeed = quarrySeed;
        // A null or blank id falls back to the overworld.
        this.targetDimension = targetDimension != null && !targetDimension.isBlank() ? targetDimension : "minecraft:overworld";

        // The container hears of the opening player only when one is known; the close hook below
        // makes the same check.
        if (playerInventory != null && playerInventory.field_7546 != null) {
            container.method_5435(playerInventory.field_7546);
        }
        // Container slots: two rows of five
        for (int col = 0; col < 5; col++) {
            // Columns start at x=80 and step by 18, so the fifth column sits at x=152, lined up
            // with the right edge of the player grid.
            this.method_7621(new class_1735(container, col, 80 + col * 18, 22));
        }
        for (int col = 0; col < 5; col++) {
            this.method_7621(new class_1735(container, col + 5, 80 + col * 18, 40));
        }

        // Player main inventory
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main rows use player inventory indexes 9-35; hotbar indexes 0-8 follow at y=142
                // as menu slots 37-45.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }

        // Registers the data values so they sync to the client.
        this.method_17360(containerData);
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
        // Returns empty when nothing moved, or else a copy of the stack as it was before the move.
        class_1799 returnedStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            returnedStack = slotStack.method_7972();

            if (slotIndex < INVENTORY_SIZE) {
                // Machine stacks go to player slots 10-45, tried from the hotbar end first.
                if (!this.method_7616(slotStack, INVENTORY_SIZE, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else {
                if (!this.method_7616(slotStack, 0, INVENTORY_SIZE, false)) {
                    // Only when none of the stack fits the machine does it move from main
                    // inventory to hotbar or back; a partial fit ends the move there.
                    if (slotIndex < 37) {
                        if (!this.method_7616(slotStack, 37, this.field_7761.size(), false)) {
                            return class_1799.field_8037;
                        }
                    } else {
                        if (!this.method_7616(slotStack, INVENTORY_SIZE, 37, false)) {
                            return class_1799.field_8037;
                        }
                    }
                }
            }

            // An emptied slot is cleared directly; otherwise it is marked changed so the new count
            // syncs.
            if (slotStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return returnedStack;
    }

    /**
     * A synced data slot carries only 16 bits, so energy is split into four 16-bit pieces, with the
     * lowest piece in slot 0, and ints into two. Masking each piece keeps a piece of 0xFFFF from
     * sign-extending.
     */
    public long getEnergyStored() {
        return readLong(DATA_ENERGY, 4);
    }

    public long getMaxEnergyStored() {
        return readLong(DATA_MAX_ENERGY, 4);
    }

    private long readLong(int firstSlot, int pieces) {
        long value = 0L;
        for (int piece = 0; piece < pieces; piece++) {
            // Each piece is masked, then shifted 16 bits per index: pieces 0x0001 and 0x0002 give
            // 0x20001, which is 131073.
            value |= (this.containerData.method_17390(firstSlot + piece) & 0xFFFFL) << (16 * piece);
        }
        return value;
    }

    public int getCurrentChunkX() {
        // The two pieces form 32 bits and the cast restores the sign: pieces 0xFFFF and 0xFFFF
        // give 4294967295, which casts to -1.
        return (int) readLong(DATA_CHUNK_X, 2);
    }

    public int getCurrentChunkZ() {
        return (int) readLong(DATA_CHUNK_Z, 2);
    }

    public int getMineY() {
        // A single raw slot, returned as stored.
        return this.containerData.method_17390(DATA_MINE_Y);
    }

    public int getStatusId() {
        return this.containerData.method_17390(DATA_STATUS);
    }

    public double getMiningSpeed() {
        // Stored in tenths across two slots, so pieces 25 and 0 read as 2.5.
        return readLong(DATA_SPEED, 2) / 10.0;
    }

    public long getEnergyCostPerBlock() {
        return readLong(DATA_COST, 4);
    }

    public boolean isCreative() {
        // Any nonzero value counts as true.
        return this.containerData.method_17390(DATA_IS_CREATIVE) != 0;
    }

    public int getChunkProgressPercentage() {
        return this.containerData.method_17390(DATA_CHUNK_PROGRESS);
    }

    public int getBlocksMinedInChunk() {
        return this.containerData.method_17390(DATA_BLOCKS_MINED);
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
