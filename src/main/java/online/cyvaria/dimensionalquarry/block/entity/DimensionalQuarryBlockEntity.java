package online.cyvaria.dimensionalquarry.block.entity;

import com.mojang.logging.LogUtils;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1278;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_1922;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2404;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2614;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2826;
import net.minecraft.class_3218;
import net.minecraft.class_3861;
import net.minecraft.class_3913;
import net.minecraft.class_3956;
import net.minecraft.class_4076;
import net.minecraft.class_5321;
import net.minecraft.class_5539;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

import online.cyvaria.dimensionalquarry.block.DimensionalQuarryBlock;
import online.cyvaria.dimensionalquarry.config.QuarryConfigData;
import online.cyvaria.dimensionalquarry.config.QuarryConfigManager;
import online.cyvaria.dimensionalquarry.energy.QuarryEnergyStorage;
import online.cyvaria.dimensionalquarry.menu.DimensionalQuarryMenu;
import online.cyvaria.dimensionalquarry.registry.ModBlockEntities;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import online.cyvaria.dimensionalquarry.upgrade.DefaultQuarryUpgradeHandler;
import online.cyvaria.dimensionalquarry.upgrade.IQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.upgrade.NullificationFilter;
import online.cyvaria.dimensionalquarry.upgrade.QuarryUpgradeHandler;
import online.cyvaria.dimensionalquarry.upgrade.QuarryUpgradeScanner;
import online.cyvaria.dimensionalquarry.world.VirtualChunkGenerator;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Dimensional Quarry Block Entity.
 * <p>
 * Handles energy acceptance, inventory management and mining progress.
 * <p>
 * - Mines blocks from virtual chunks generated with a per-quarry seed
 * - 10-slot inventory (5x2 GUI)
 */
public class DimensionalQuarryBlockEntity extends class_2586 implements class_1278, ExtendedMenuProvider, IQuarryBlockEntity {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Inventory size: 10 slots (5x2 GUI layout) */
    public static final int INVENTORY_SIZE = 10;

    /** Slot indices for sided access */
    private static final int[] SLOTS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    /** Items in inventory */
    private final class_2371<class_1799> items = class_2371.method_10213(INVENTORY_SIZE, class_1799.field_8037);

    /** Energy storage */
    private final QuarryEnergyStorage energyStorage = new QuarryEnergyStorage();

    /** Upgrade handler */
    private QuarryUpgradeHandler upgradeHandler = new DefaultQuarryUpgradeHandler();

    /** Current virtual chunk coordinates being mined */
    private int currentChunkX;
    private int currentChunkZ;

    /** Current mining position within the virtual chunk (starts from top) */
    private int mineLocalX = 0;
    private int mineY = 0; // Will be set to top of world when first initialized
    private int mineLocalZ = 0;

    /** Number of blocks mined in current chunk */
    private int blocksMinedInChunk = 0;

    /** Total blocks mined since the beginning */
    private long totalBlocksMined = 0;

    /** Whether destination is full (blocks waiting) */
    private boolean destinationFull = false;

    /** Whether coordinates have been initialized */
    private boolean initializedCoordinates = false;

    /** Per-quarry Generation Seed */
    private long quarrySeed = 0;
    /**
     * Every seed source sets this: the constructor, setQuarrySeed and a loaded QuarrySeed. A false
     * value can only come from a saved HasCustomSeed tag, and then a new seed is generated before
     * mining.
     */
    private boolean hasCustomSeed = false;

    /** Transient virtual chunk, generated asynchronously */
    private transient class_2791 currentVirtualChunk = null;
    /**
     * This is non-null from the request until serverTick joins it, or until advanceToNextChunk or
     * method_11012 drops it.
     */
    private transient CompletableFuture<class_2791> generatingChunkFuture = null;

    /** Progress accumulator for fractional blocks per tick */
    private double tickProgress = 0.0;

    /**
     * Constructor for the default block entity type.
     */
    public DimensionalQuarryBlockEntity(class_2338 pos, class_2680 state) {
        this(ModBlockEntities.DIMENSIONAL_QUARRY.get(), pos, state);
    }

    /**
     * Constructor for subclasses with custom block entity type.
     */
    public DimensionalQuarryBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
        // Every new quarry gets a random seed. A saved seed replaces it in method_11014.
        generateNewSeed();
    }

    public void generateNewSeed() {
        this.quarrySeed = ThreadLocalRandom.current().nextLong();
        this.hasCustomSeed = true;
        method_5431();
    }

    public long getQuarrySeed() {
        return quarrySeed;
    }

    public void setQuarrySeed(long seed) {
        this.quarrySeed = seed;
        this.hasCustomSeed = true;
        this.currentVirtualChunk = null; // Invalidate
        this.generatingChunkFuture = null; // A chunk still generating from the old seed is not used
        method_5431();
    }

    public boolean hasCustomSeed() {
        return hasCustomSeed;
    }

    // ==================== Server Tick ====================

    /**
     * Server tick method called by the block.
     */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, DimensionalQuarryBlockEntity quarry) {
        if (!(level instanceof class_3218 serverLevel)) {
            return;
        }

        // Initialize coordinates on first tick
        if (!quarry.initializedCoordinates) {
            // This resets mineY to the top and the local position to 0. A tag loaded with
            // InitializedCoordinates true skips it and keeps the saved progress.
            quarry.initCoordinates(serverLevel);
        }

        // Check for duplicate upgrade conflicts - do not mine if conflict present
        if (quarry.upgradeHandler.hasConflict()) {
            // Make sure to reset state to unlit if we had a conflict during mining
            if (state.method_11654(DimensionalQuarryBlock.LIT)) {
                level.method_8652(pos, state.method_11657(DimensionalQuarryBlock.LIT, false), 3);
            }
            return;
        }

        // Check if target dimension is allowed in current config
        class_5321<class_1937> targetDim = quarry.getTargetDimensionKey();
        if (targetDim != null) {
            String dimId = targetDim.method_29177().toString();
            if (!QuarryConfigManager.get().isDimensionAllowed(dimId)) {
                if (state.method_11654(DimensionalQuarryBlock.LIT)) {
                    level.method_8652(pos, state.method_11657(DimensionalQuarryBlock.LIT, false), 3);
                }
                return;
            }
        }

        // Async chunk generation suspension early return
        if (quarry.generatingChunkFuture != null) {
            // This return comes before the energy charge, so waiting for a chunk costs no energy.
            // The same holds for the conflict, dimension and blocked-output returns.
            if (!quarry.generatingChunkFuture.isDone()) {
                return; // Suspend tick entirely at no progress until done
            }
            try {
                // A failed or cancelled future throws here. currentVirtualChunk then stays null,
                // and the next tryMineNextBlock call requests the same chunk again.
                quarry.currentVirtualChunk = quarry.generatingChunkFuture.join();
            } catch (Exception e) {
                // Log and drop the future so the chunk is requested again
                LOGGER.error("Dimensional Quarry at {} failed to generate virtual chunk [{}, {}]: {}", 
                    quarry.field_11867.method_23854(), quarry.currentChunkX, quarry.currentChunkZ, e.getMessage(), e);
            } finally {
                quarry.generatingChunkFuture = null;
            }
        }

        // Check if output is blocked (destination full)
        if (quarry.isOutputBlocked()) {
            quarry.destinationFull = true;
            if (state.method_11654(DimensionalQuarryBlock.LIT)) {
                level.method_8652(pos, state.method_11657(DimensionalQuarryBlock.LIT, false), 3);
            }
            return;
        }

        long costPerTick = quarry.upgradeHandler.getEnergyCostPerTick();

        if (quarry.requiresEnergy()) {
            if (quarry.energyStorage.getEnergyStored() < costPerTick) {
                if (state.method_11654(DimensionalQuarryBlock.LIT)) {
                    level.method_8652(pos, state.method_11657(DimensionalQuarryBlock.LIT, false), 3);
                }
                return;
            }
            // Energy is charged once per tick after these checks pass. This happens even when
            // tickProgress stays below 1 or the mining attempt yields no block.
            quarry.energyStorage.consumeEnergy(costPerTick);
        }

        double bps = quarry.upgradeHandler.getBlocksPerSecond();
        // Progress carries over between ticks. At 3 blocks per second each tick adds 0.15, and the
        // seventh tick reaches 1.05, mines one block and keeps 0.05. At 50 blocks per second each
        // tick adds 2.5, mines two blocks and carries 0.5.
        quarry.tickProgress += bps / 20.0;

        boolean performedMining = false;
        
        while (quarry.tickProgress >= 1.0) {
            if (quarry.tryMineNextBlock(serverLevel, state)) {
                quarry.tickProgress -= 1.0;
                performedMining = true;
            } else {
                // If we can't mine, cap at 1.0 so we don't blast many blocks instantly when unstuck
                quarry.tickProgress = Math.min(quarry.tickProgress, 1.0);
                break;
            }
        }

        // Update lit state based on energy, output, or mining action
        boolean shouldBeLit = performedMining || (quarry.hasEnoughEnergy() && !quarry.isOutputBlocked() && !quarry.destinationFull && !quarry.upgradeHandler.hasConflict());
        // The quarry stays lit between blocks while it is ready, so a slow quarry does not flicker
        // off on ticks that only add progress.
        if (state.method_11654(DimensionalQuarryBlock.LIT) != shouldBeLit) {
            level.method_8652(pos, state.method_11657(DimensionalQuarryBlock.LIT, shouldBeLit), 3);
        }
    }

    /**
     * Initialize mining coordinates based on quarry position.
     */
    private void initCoordinates(class_3218 serverLevel) {
        if (!this.hasCustomSeed) {
            this.generateNewSeed();
        }

        // Compute initial chunk coordinates based on quarry XZ position
        this.currentChunkX = this.field_11867.method_10263() >> 4;
        // The arithmetic shift floors, so block x = -1 gives chunk -1 and x = 37 gives chunk 2. Z
        // above works the same way.
        this.currentChunkZ = this.field_11867.method_10260() >> 4;
        
        // Start mining from the top of the world
        this.mineY = serverLevel.method_31600() - 1;
        this.mineLocalX = 0;
        this.mineLocalZ = 0;
        this.blocksMinedInChunk = 0;
        this.destinationFull = false;
        this.initializedCoordinates = true;
        method_5431();
    }

    /**
     * Try to mine the next valid block.
     * @return true if a block was mined
     */
    public boolean tryMineNextBlock(class_3218 serverLevel, class_2680 quarryState) {
        // Check for upgrade conflicts - do not mine if conflict present
        if (this.upgradeHandler.hasConflict()) {
            return false;
        }

        // Check if output is blocked before mining
        if (this.isOutputBlocked()) {
            // This is rechecked on every call, because within serverTick's loop each mined block
            // can fill the last free slot.
            this.destinationFull = true;
            return false;
        }

        class_3218 targetLevel = serverLevel;
        // The quarry's own level is used when no target is set or the server has no level for that
        // key.
        if (this.upgradeHandler.getTargetDimension() != null && serverLevel.method_8503() != null) {
            class_3218 dimLevel = serverLevel.method_8503().method_3847(this.upgradeHandler.getTargetDimension());
            if (dimLevel != null) {
                targetLevel = dimLevel;
            }
        }

        // Only one request is outstanding at a time. This call keeps returning false until
        // serverTick has joined the result into currentVirtualChunk.
        if (this.currentVirtualChunk == null) {
            if (this.generatingChunkFuture == null) {
                if (!this.hasCustomSeed) {
                    this.generateNewSeed();
                }
                LOGGER.info("Dimensional Quarry at {} requesting virtual chunk [{}, {}] in dimension {} with seed {} asynchronously", 
                    this.field_11867.method_23854(), this.currentChunkX, this.currentChunkZ, targetLevel.method_27983().method_29177(), this.quarrySeed);
                
                this.generatingChunkFuture = VirtualChunkGenerator.generateVirtualChunkAsync(
                    targetLevel, 
                    new class_1923(this.currentChunkX, this.currentChunkZ),
                    class_2806.field_12795,
                    this.quarrySeed,
                    this.upgradeHandler.getTargetBiome(),
                    class_156.method_18349()
                );
            }
            return false;
        }

        // Fast forward empty blocks or chunk-transition to the next valid block quickly
        int maxScanSteps = 131072;
        // 131072 is 512 layers of 256 positions, which is more than a full 384-high chunk of
        // 98304. One call can therefore walk through a whole chunk of unminable blocks.
        int steps = 0;
        boolean coordinatesChanged = false;
        
        while (this.currentVirtualChunk != null && steps < maxScanSteps) {
            steps++;

            // Skip sections that contain only air
            int sectionIndex = this.currentVirtualChunk.method_31602(this.mineY);
            if (sectionIndex >= 0 && sectionIndex < this.currentVirtualChunk.method_12006().length) {
                class_2826 section = this.currentVirtualChunk.method_38259(sectionIndex);
                if (section != null && section.method_38292()) {
                    // This section is fully empty! Instantly warp below the bottom of this section.
                    int sectionBottomY = class_4076.method_18688(class_4076.method_18675(this.mineY));
                    // X and Z are reset so the next layer is scanned from its corner. Each skipped
                    // section costs one step instead of one step per block.
                    this.mineY = sectionBottomY - 1;
                    this.mineLocalX = 0;
                    this.mineLocalZ = 0;
                    coordinatesChanged = true;
                    
                    if (this.mineY < targetLevel.method_31607()) {
                        this.advanceToNextChunk(targetLevel);
                        this.method_5431(); // We just walked out of the chunk
                        // Returning false here makes the next call request the new chunk.
                        return false;
                    }
                    continue;
                }
            }

            // Block X is the chunk X times 16 plus the local X. For example, chunk 2 with local 5
            // gives 37, and chunk -1 with local 0 gives -16. Z follows the same rule.
            class_2338 worldPos = new class_2338(
                (this.currentChunkX << 4) + this.mineLocalX,
                this.mineY,
                (this.currentChunkZ << 4) + this.mineLocalZ
            );

            class_2680 state = this.currentVirtualChunk.method_8320(worldPos);

            if (isValidMinableBlock(state, targetLevel, worldPos)) {
                // Build a fake tool matching enchantments of this quarry upgrades
                class_1799 tool = new class_1799(ModBlocks.QUARRY_MINING_TOOL.get());
                
                // Silk touch takes precedence, and fortune is applied only without it. A failed
                // enchantment lookup is swallowed, and the block is then mined with a plain tool.
                if (this.upgradeHandler.hasSilkTouch()) {
                    try {
                        var registry = serverLevel.method_30349().method_46762(class_7924.field_41265);
                        var silk = registry.method_46747(class_1893.field_9099);
                        tool.method_7978(silk, 1);
                    } catch (Exception ignored) {
                    }
                } else if (this.upgradeHandler.getFortuneLevel() > 0) {
                    try {
                        var registry = serverLevel.method_30349().method_46762(class_7924.field_41265);
                        var fortune = registry.method_46747(class_1893.field_9130);
                        tool.method_7978(fortune, this.upgradeHandler.getFortuneLevel());
                    } catch (Exception ignored) {
                    }
                }

                // Simulate the block's loot table with the fake tool
                List<class_1799> drops = class_2248.method_9609(state, targetLevel, worldPos, null, null, tool);

                // Optional Auto Smelt processing
                if (this.upgradeHandler.isAutoSmelt()) {
                    // Each drop is smelted as a whole stack. For example, 3 items with a recipe
                    // result count of 1 become 3 results, set back at the same index. Drops with
                    // no recipe or an empty result are kept unchanged. Recipes are looked up on
                    // serverLevel even when mining another dimension.
                    for (int i = 0; i < drops.size(); i++) {
                        class_1799 dropStack = drops.get(i);
                        class_9696 input = new class_9696(dropStack);
                        Optional<class_8786<class_3861>> holder = serverLevel.method_8433().method_8132(class_3956.field_17546, input, serverLevel);
                        if (holder.isPresent()) {
                            class_3861 recipe = holder.get().comp_1933();
                            class_1799 result = recipe.method_59982(input, serverLevel.method_30349());
                            if (!result.method_7960()) {
                                result.method_7939(dropStack.method_7947() * result.method_7947());
                                drops.set(i, result);
                            }
                        }
                    }
                }

                // Voiding according to Nullification Upgrade filter
                NullificationFilter filter = this.upgradeHandler.getNullificationFilter();
                // Filtering runs after smelting, so the filter sees the smelted items. Both steps
                // change the drop list in place.
                if (filter != null && !filter.isEmpty()) {
                    drops.removeIf(filter::shouldVoid);
                }

                // Check if drops fit in destination
                if (!this.canAcceptDrops(drops)) {
                    // The coordinates stay on this block and the block stays in the virtual chunk,
                    // so it is tried again once space frees up.
                    this.destinationFull = true;
                    if (coordinatesChanged) method_5431();
                    return false;
                }

                this.destinationFull = false;

                // Insert drops into destination (container above if present, otherwise internal)
                this.insertDrops(drops);

                // Remove block from the virtual chunk replica
                this.currentVirtualChunk.method_12010(worldPos, class_2246.field_10124.method_9564(), false);

                // Advance to next block before returning
                this.advanceCoordinate(targetLevel);
                this.blocksMinedInChunk++;
                this.totalBlocksMined++;
                
                this.method_5431();
                return true;

            }

            // Block is not minable, advance coordinates and loop
            this.advanceCoordinate(targetLevel);
            coordinatesChanged = true;
        }

        // This is also reached when advancing past unminable blocks left the chunk. That clears
        // currentVirtualChunk and ends the loop, and the next call requests the new chunk.
        if (coordinatesChanged) {
            this.method_5431();
        }
        
        // Reached max steps limit this tick, continue next tick
        return false;
    }

    /**
     * Checks if a block state is valid and safe to break inside virtual chunks.
     */
    public static boolean isValidMinableBlock(class_2680 state, @Nullable class_1922 level, class_2338 pos) {
        // Null or empty states, two specific block kinds, class_2404 blocks that carry a non-empty
        // fluid state, and states whose method_26214 value is negative are all rejected.
        if (state == null || state.method_26215()) return false;
        if (state.method_27852(class_2246.field_10369)) return false;
        if (state.method_27852(class_2246.field_9987)) return false;
        if (!state.method_26227().method_15769() && state.method_26204() instanceof class_2404) return false;
        // This check is skipped when level is null, so such callers get only the state-based
        // checks.
        if (level != null && state.method_26214(level, pos) < 0) return false;
        return true;
    }

    /**
     * Advances the mining pointers X -> Z -> Y (downwards).
     */
    public void advanceCoordinate(class_5539 level) {
        // X moves fastest, then Z, then Y downwards, so 256 calls move one layer down. Stepping
        // below method_31607 starts the next chunk.
        this.mineLocalX++;
        if (this.mineLocalX >= 16) {
            this.mineLocalX = 0;
            this.mineLocalZ++;
            if (this.mineLocalZ >= 16) {
                this.mineLocalZ = 0;
                this.mineY--;
                if (this.mineY < level.method_31607()) {
                    this.advanceToNextChunk(level);
                }
            }
        }
    }

    public void advanceToNextChunk(class_5539 level) {
        // Only chunk X advances. Z stays where initCoordinates or setCurrentChunkCoordinates put
        // it, so the quarry walks a row of chunks along +X.
        this.currentChunkX++;
        this.mineY = level.method_31600() - 1;
        this.mineLocalX = 0;
        this.mineLocalZ = 0;
        this.blocksMinedInChunk = 0;
        this.destinationFull = false;
        
        // Drop the generated chunk cache to advance
        this.currentVirtualChunk = null;
        // A pending future is dropped without being joined, so a result for the old chunk is never
        // used.
        this.generatingChunkFuture = null;
        LOGGER.info("Dimensional Quarry at {} completed mining chunk and advanced to next chunk [{}, {}]", 
            this.field_11867.method_23854(), this.currentChunkX, this.currentChunkZ);
    }

    /**
     * Check if all drops can be accepted by the destination.
     */
    public boolean canAcceptDrops(List<class_1799> drops) {
        // Space above is counted first, and only the remainder must fit internally. For example,
        // 20 items with 12 free above need 8 free internal spaces.
        if (drops.isEmpty()) {
            return true;
        }

        // Each stack goes, as insertDrops puts it, into copies of the container above and of the
        // quarry's slots, so space one stack takes is gone for the next, and the copy above takes
        // only what the container would take from below.
        class_1263 realAbove = this.getContainerAbove();
        class_1263 above = (realAbove != null) ? DimensionalChunkQuarryBlockEntity.copyOf(realAbove, new DimensionalChunkQuarryBlockEntity.NeighbourCopy(realAbove)) : null;
        class_1263 internal = DimensionalChunkQuarryBlockEntity.copyOf(this, new class_1277(this.method_5439()));

        for (class_1799 stack : drops) {
            if (stack.method_7960()) continue;

            class_1799 remaining = (above != null) ? class_2614.method_11260(null, above, stack.method_7972(), class_2350.field_11033) : stack.method_7972();
            if (remaining.method_7960()) continue; // Fully fits in above

            if (!class_2614.method_11260(null, internal, remaining, class_2350.field_11033).method_7960()) {
                return false;
            }
        }

        return true;
    }

    public void insertDrops(List<class_1799> drops) {
        class_1263 above = this.getContainerAbove();
        for (class_1799 stack : drops) {
            if (stack.method_7960()) continue;

            if (above != null) {
                // Insert as much as we can into the container above
                class_1799 remaining = class_2614.method_11260(null, above, stack.method_7972(), class_2350.field_11033);
                if (!remaining.method_7960()) {
                    // Store the leftover in internal quarry inventory
                    this.insertInternal(remaining);
                }
            } else {
                // No container above, store everything
                this.insertInternal(stack.method_7972());
            }
        }
    }

    @Nullable
    private class_1263 getContainerAbove() {
        if (this.field_11863 == null) return null;
        return class_2614.method_11250(this.field_11863, this.field_11867.method_10084());
    }

    /**
     * Calculates how many items of an ItemStack type can fit in a container.
     */
    public static int getSpaceFor(class_1263 container, class_1799 stack) {
        // An empty slot adds the smaller of the container limit and the item's own limit, for
        // example 64. A matching slot adds its headroom, so 60 of 64 adds 4. Slots that refuse the
        // item add nothing.
        if (stack.method_7960()) return 0;
        int space = 0;

        for (int i = 0; i < container.method_5439(); i++) {
            if (!container.method_5437(i, stack)) continue;

            class_1799 slot = container.method_5438(i);
            if (slot.method_7960()) {
                space += Math.min(container.method_58350(stack), stack.method_7914());
            } else if (class_1799.method_31577(slot, stack)) {
                int maxStack = Math.min(container.method_58350(slot), slot.method_7914());
                space += Math.max(0, maxStack - slot.method_7947());
            }
        }

        return space;
    }

    public static boolean canContainerAccept(class_1263 container, class_1799 stack) {
        return getSpaceFor(container, stack) >= stack.method_7947();
    }

    public boolean canInsertInternal(class_1799 stack) {
        return getSpaceFor(this, stack) >= stack.method_7947();
    }

    /**
     * Existing matching stacks are filled up to their limit first. Then the whole remainder goes
     * into the first empty slot. The return value is class_1799.field_8037 once everything is
     * stored, otherwise the part that did not fit.
     */
    public class_1799 insertInternal(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;

        class_1799 remaining = stack.method_7972();

        // First, try to merge with existing stacks
        for (int i = 0; i < this.items.size(); i++) {
            class_1799 slotStack = this.items.get(i);
            if (!slotStack.method_7960() && class_1799.method_31577(slotStack, remaining)) {
                int maxStack = Math.min(this.method_58350(slotStack), slotStack.method_7914());
                int canAdd = Math.min(maxStack - slotStack.method_7947(), remaining.method_7947());
                if (canAdd > 0) {
                    slotStack.method_7933(canAdd);
                    remaining.method_7934(canAdd);
                    if (remaining.method_7960()) {
                        this.method_5431();
                        return class_1799.field_8037;
                    }
                }
            }
        }

        // Then, fill empty slots
        for (int i = 0; i < this.items.size(); i++) {
            class_1799 slotStack = this.items.get(i);
            if (slotStack.method_7960()) {
                this.items.set(i, remaining.method_7972());
                this.method_5431();
                return class_1799.field_8037;
            }
        }

        return remaining;
    }

    /**
     * Check if energy is required (subclasses may override this).
     */
    protected boolean requiresEnergy() {
        // Returning false skips the energy check and charge in serverTick and in hasEnoughEnergy.
        return true;
    }

    /**
     * Check if there is enough energy for one tick of mining.
     */
    public boolean hasEnoughEnergy() {
        return !requiresEnergy() || this.energyStorage.getEnergyStored() >= this.upgradeHandler.getEnergyCostPerTick();
    }

    /**
     * Check if the output destination is blocked (full).
     */
    public boolean isOutputBlocked() {
        // If internal inventory has free space, output is not blocked
        if (hasFreeSpace(this)) return false;

        // Check if container above exists and has space
        class_1263 above = this.getContainerAbove();
        // This only asks whether any slot in either container has room, not whether the next drops
        // fit. canAcceptDrops decides that for each block.
        if (above != null && hasFreeSpace(above)) return false;

        return true;
    }

    /**
     * Check if container has any free space at all.
     */
    public static boolean hasFreeSpace(class_1263 container) {
        for (int i = 0; i < container.method_5439(); i++) {
            class_1799 slot = container.method_5438(i);
            // Any empty slot, or any slot below its limit whatever item it holds, counts. One slot
            // holding 63 of 64 is enough.
            if (slot.method_7960() || slot.method_7947() < Math.min(container.method_58350(slot), slot.method_7914())) {
                return true;
            }
        }
        return false;
    }

    // ==================== Energy Access ====================

    public QuarryEnergyStorage getEnergyStorage() {
        return this.energyStorage;
    }

    // ==================== IQuarryBlockEntity Implementation ====================

    @Override
    public QuarryUpgradeHandler getUpgradeHandler() {
        return this.upgradeHandler;
    }

    @Override
    public void setUpgradeHandler(QuarryUpgradeHandler upgradeHandler) {
        // Null is ignored, so upgradeHandler is never null in the code shown.
        if (upgradeHandler != null) {
            this.upgradeHandler = upgradeHandler;
            method_5431();
        }
    }

    public double getMiningSpeed() {
        return this.upgradeHandler.getBlocksPerSecond();
    }

    public long getEnergyCostPerBlock() {
        return this.upgradeHandler.getEnergyCostPerBlock();
    }

    public long getEnergyCostPerTick() {
        return this.upgradeHandler.getEnergyCostPerTick();
    }

    public long getEnergyStored() {
        return this.energyStorage.getEnergyStored();
    }

    public long getMaxEnergyStored() {
        return this.energyStorage.getMaxEnergyStored();
    }

    public int getCurrentChunkX() {
        return this.currentChunkX;
    }

    public int getCurrentChunkZ() {
        return this.currentChunkZ;
    }

    public void setCurrentChunkCoordinates(int chunkX, int chunkZ) {
        this.currentChunkX = chunkX;
        this.currentChunkZ = chunkZ;
        // The cached chunk and any generation still running for the old chunk are dropped. The
        // mining position within the chunk is kept.
        this.currentVirtualChunk = null; // Invalidate cache
        this.generatingChunkFuture = null;
        method_5431();
    }

    public void setVirtualChunk(class_2791 chunk) {
        // method_5431 is not called here, because the chunk is transient and method_11007 does not
        // write it.
        this.currentVirtualChunk = chunk;
    }

    public class_2791 getVirtualChunk() {
        return this.currentVirtualChunk;
    }

    public int getMineLocalX() {
        return this.mineLocalX;
    }

    public int getMineLocalZ() {
        return this.mineLocalZ;
    }

    public int getMineY() {
        return this.mineY;
    }

    public void setMineCoordinates(int localX, int y, int localZ) {
        this.mineLocalX = localX;
        this.mineY = y;
        this.mineLocalZ = localZ;
        method_5431();
    }

    public int getBlocksMinedInChunk() {
        return this.blocksMinedInChunk;
    }

    public void setBlocksMinedInChunk(int count) {
        this.blocksMinedInChunk = count;
    }

    public long getTotalBlocksMined() {
        return this.totalBlocksMined;
    }

    public void setTotalBlocksMined(long count) {
        this.totalBlocksMined = count;
    }

    public boolean isDestinationFull() {
        return this.destinationFull;
    }

    public void setDestinationFull(boolean full) {
        this.destinationFull = full;
    }

    public int getChunkProgressPercentage() {
        // Without a level this falls back to -64 and 320. A non-positive height range falls back
        // to 384.
        int minHeight = field_11863 != null ? field_11863.method_31607() : -64;
        int maxHeight = field_11863 != null ? field_11863.method_31600() : 320;
        int totalY = maxHeight - minHeight;
        if (totalY <= 0) totalY = 384;
        
        long totalBlocksInChunk = totalY * 256L;
        // Positions already passed are full layers times 256 plus the position in the current
        // layer. With heights -64 to 320, mineY 127 at the layer start gives 192 * 256 = 49152 of
        // 98304, which is 50%.
        long startPos = (maxHeight - 1 - mineY) * 256L + (mineLocalZ * 16L + mineLocalX);
        return (int) Math.clamp(startPos * 100L / Math.max(1L, totalBlocksInChunk), 0L, 100L);
    }

    // ==================== ContainerData for GUI sync ====================

    /**
     * ContainerData for syncing quarry state to the GUI.
     * Indices:
     * 0-3 - energy, 4-7 - maxEnergy (16-bit pieces, lowest first)
     * 8-9 - currentChunkX, 10-11 - currentChunkZ (16-bit halves, lowest first)
     * 12 - mineY
     * 13 - status (see getStatusId)
     * 14-15 - speed (stored as blocks per second * 10, 16-bit halves)
     * 16-19 - energy cost per tick (16-bit pieces)
     * 20 - no energy required
     * 21 - chunk progress %
     * 22 - blocks mined in chunk
     */
    private final class_3913 containerData = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                // A synced data slot carries only 16 bits, so each long is sent as four 16-bit
                // pieces, lowest first.
                case 0, 1, 2, 3 -> (int) (energyStorage.getEnergyStored() >>> (16 * index) & 0xFFFF);
                case 4, 5, 6, 7 -> (int) (energyStorage.getMaxEnergyStored() >>> (16 * (index - 4)) & 0xFFFF);
                // Ints are sent as two 16-bit halves of their two's-complement bits, lowest first.
                case 8, 9 -> currentChunkX >>> (16 * (index - 8)) & 0xFFFF;
                case 10, 11 -> currentChunkZ >>> (16 * (index - 10)) & 0xFFFF;
                case 12 -> mineY;
                case 13 -> getStatusId();
                // For example, 2.35 blocks per second is sent as 24.
                case 14, 15 -> (int) Math.round(upgradeHandler.getBlocksPerSecond() * 10) >>> (16 * (index - 14)) & 0xFFFF; // Blocks per sec * 10 for 1 decimal precision
                case 16, 17, 18, 19 -> (int) (upgradeHandler.getEnergyCostPerTick() >>> (16 * (index - 16)) & 0xFFFF);
                case 20 -> requiresEnergy() ? 0 : 1; // 0 = consumes energy, 1 = no energy needed
                case 21 -> getChunkProgressPercentage(); // Progress within chunk 0-100
                // The value is capped at 32767.
                case 22 -> Math.min(blocksMinedInChunk, 32767);
                default -> 0;
            };
        }

        // Writes are ignored, so this data only flows outward.
        @Override
        public void method_17391(int index, int value) {
            // Read-only from client side
        }

        @Override
        public int method_17389() {
            // This must stay equal to the number of indices handled by method_17390, which are 0
            // to 22.
            return DimensionalQuarryMenu.DATA_COUNT;
        }
    };

    public class_3913 getContainerData() {
        return this.containerData;
    }

    @Override
    public void scanAndRecalculateUpgrades() {
        // This runs only with a level and when method_8608 is false.
        if (this.field_11863 == null || this.field_11863.method_8608()) {
            return;
        }
        
        List<QuarryUpgradeHandler.UpgradeEntry> upgrades = 
                QuarryUpgradeScanner.scanUpgrades(this.field_11863, this.field_11867);
        
        this.upgradeHandler.recalculate(upgrades);
        method_5431();
    }

    // ==================== MenuProvider ====================

    /**
     * Get the dimension this quarry targets.
     * Returns the target dimension from upgrades, or the quarry's own dimension if none.
     */
    public class_5321<class_1937> getTargetDimensionKey() {
        if (this.upgradeHandler.getTargetDimension() != null) {
            return this.upgradeHandler.getTargetDimension();
        }
        return this.field_11863 != null ? this.field_11863.method_27983() : class_1937.field_25179;
    }

    /**
     * Get the target dimension ID as a string (for config checks).
     */
    public String getTargetDimensionId() {
        class_5321<class_1937> key = getTargetDimensionKey();
        // getTargetDimensionKey never returns null in the code shown, so this fallback is not
        // reached there.
        return key != null ? key.method_29177().toString() : "minecraft:overworld";
    }

    /**
     * Get a numeric status ID for UI sync.
     * 1=active, 2=waiting_energy, 3=destination_full, 4=loading_chunk, 5=conflict, 6=blacklisted, 7=not_whitelisted
     */
    public int getStatusId() {
        // The order sets precedence. A conflict hides dimension issues, the dimension checks hide
        // loading, and loading hides missing energy.
        if (this.upgradeHandler.hasConflict()) {
            return 5;
        }
        // Check dimension access config
        class_5321<class_1937> targetDim = getTargetDimensionKey();
        if (targetDim != null) {
            String dimId = targetDim.method_29177().toString();
            QuarryConfigData config = QuarryConfigManager.get();
            // Blacklisting is checked before whitelisting, so a dimension that is both reports 6.
            if (config.isDimensionBlacklisted(dimId)) {
                return 6;
            }
            if (!config.isDimensionWhitelisted(dimId)) {
                return 7;
            }
        }
        if (this.generatingChunkFuture != null && !this.generatingChunkFuture.isDone()) {
            return 4;
        }
        if (requiresEnergy() && !hasEnoughEnergy()) {
            return 2;
        }
        // The destinationFull flag counts as well. It stays set until a block is mined, the chunk
        // advances, coordinates are initialized or a setter clears it.
        if (!this.destinationFull && !isOutputBlocked()) {
            return 1;
        }
        return 3;
    }

    @Override
    public class_2561 method_5476() {
        return this.method_11010().method_26204().method_9518();
    }

    public class_1703 createMenu(int containerId, class_1661 playerInventory, class_1657 player) {
        return new DimensionalQuarryMenu(containerId, playerInventory, this, this.containerData,
                this.field_11867, this.quarrySeed, !this.requiresEnergy(), getTargetDimensionId());
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        // The write order is the block position, seed, no-energy flag and dimension id. The
        // receiving side must read them in this same order.
        buf.method_10807(this.field_11867);
        buf.method_52974(this.quarrySeed);
        buf.method_52964(!this.requiresEnergy());
        buf.method_10814(getTargetDimensionId());
    }

    // ==================== WorldlyContainer (Sided Access) ====================

    /**
     * Get slots accessible from a given side.
     * All 10 slots are accessible.
     */
    @Override
    public int[] method_5494(class_2350 side) {
        return SLOTS;
    }

    /**
     * Check if ItemStack can be inserted into slot from side.
     * Insertion is not allowed from any side.
     */
    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 side) {
        // Insertion is refused from every side. Drops enter only through insertInternal, which
        // writes the item list directly.
        return false;
    }

    /**
     * Check if ItemStack can be extracted from slot from side.
     * Extraction is allowed from all sides.
     */
    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        return true;
    }

    // ==================== Container Implementation ====================

    @Override
    public int method_5439() {
        return INVENTORY_SIZE;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 item : this.items) {
            if (!item.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(this.items, slot, amount);
        if (!result.method_7960()) {
            this.method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(this.items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.items.set(slot, stack);
        this.method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        this.items.clear();
        this.method_5431();
    }

    // ==================== Persistence ====================

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, this.items, registries);
        this.energyStorage.save(tag);
        this.upgradeHandler.save(tag);
        tag.method_10569("CurrentChunkX", this.currentChunkX);
        tag.method_10569("CurrentChunkZ", this.currentChunkZ);
        tag.method_10569("MineLocalX", this.mineLocalX);
        tag.method_10569("MineY", this.mineY);
        tag.method_10569("MineLocalZ", this.mineLocalZ);
        tag.method_10569("BlocksMinedInChunk", this.blocksMinedInChunk);
        tag.method_10544("TotalBlocksMined", this.totalBlocksMined);
        tag.method_10556("DestinationFull", this.destinationFull);
        tag.method_10556("InitializedCoordinates", this.initializedCoordinates);
        tag.method_10544("QuarrySeed", this.quarrySeed);
        tag.method_10556("HasCustomSeed", this.hasCustomSeed);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        class_1262.method_5429(tag, this.items, registries);
        this.energyStorage.load(tag);
        this.upgradeHandler.load(tag);
        // A missing key keeps the current value, so tags without these fields leave constructor
        // defaults in place.
        if (tag.method_10545("CurrentChunkX")) this.currentChunkX = tag.method_10550("CurrentChunkX");
        if (tag.method_10545("CurrentChunkZ")) this.currentChunkZ = tag.method_10550("CurrentChunkZ");
        if (tag.method_10545("MineLocalX")) this.mineLocalX = tag.method_10550("MineLocalX");
        if (tag.method_10545("MineY")) this.mineY = tag.method_10550("MineY");
        if (tag.method_10545("MineLocalZ")) this.mineLocalZ = tag.method_10550("MineLocalZ");
        if (tag.method_10545("BlocksMinedInChunk")) this.blocksMinedInChunk = tag.method_10550("BlocksMinedInChunk");
        if (tag.method_10545("TotalBlocksMined")) this.totalBlocksMined = tag.method_10537("TotalBlocksMined");
        if (tag.method_10545("DestinationFull")) this.destinationFull = tag.method_10577("DestinationFull");
        if (tag.method_10545("InitializedCoordinates")) this.initializedCoordinates = tag.method_10577("InitializedCoordinates");
        if (tag.method_10545("QuarrySeed")) {
            this.quarrySeed = tag.method_10537("QuarrySeed");
            this.hasCustomSeed = true;
        }
        // This runs after QuarrySeed, so a saved HasCustomSeed overrides the true that QuarrySeed
        // sets.
        if (tag.method_10545("HasCustomSeed")) this.hasCustomSeed = tag.method_10577("HasCustomSeed");
    }

    @Override
    public void method_11012() {
        super.method_11012();
        // A pending request is cancelled when the block entity is removed. A cancelled future is
        // never joined afterwards, because the field is cleared.
        if (this.generatingChunkFuture != null && !this.generatingChunkFuture.isDone()) {
            this.generatingChunkFuture.cancel(true);
            this.generatingChunkFuture = null;
        }
    }
}
