package online.cyvaria.dimensionalquarry.block.entity;

import com.mojang.logging.LogUtils;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.IntStream;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1278;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1922;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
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
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

import online.cyvaria.dimensionalquarry.block.DimensionalChunkQuarryBlock;
import online.cyvaria.dimensionalquarry.config.QuarryConfigData;
import online.cyvaria.dimensionalquarry.config.QuarryConfigManager;
import online.cyvaria.dimensionalquarry.energy.QuarryEnergyStorage;
import online.cyvaria.dimensionalquarry.menu.DimensionalChunkQuarryMenu;
import online.cyvaria.dimensionalquarry.registry.ModBlockEntities;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import online.cyvaria.dimensionalquarry.upgrade.DimensionalChunkQuarryUpgradeHandler;
import online.cyvaria.dimensionalquarry.upgrade.IQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.upgrade.NullificationFilter;
import online.cyvaria.dimensionalquarry.upgrade.QuarryUpgradeHandler;
import online.cyvaria.dimensionalquarry.upgrade.QuarryUpgradeScanner;
import online.cyvaria.dimensionalquarry.world.VirtualChunkGenerator;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Server-side Block Entity for the Dimensional Chunk Quarry.
 *
 * Mines one full chunk of a virtual world per operation, then advances to the next chunk along X.
 *
 * Mining state is stored as chunk coordinates:
 * - currentChunkX, currentChunkZ: which chunk column we're on
 */
public class DimensionalChunkQuarryBlockEntity extends class_2586 implements class_1278, ExtendedMenuProvider, IQuarryBlockEntity {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Number of inventory slots. */
    public static final int INVENTORY_SIZE = 18;

    private static final int[] SLOTS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};

    /** Maximum energy the chunk quarry can buffer. */
    public static final long BUFFER_CAPACITY = 500_000_000L;

    /** Maximum energy this quarry can absorb per tick. */
    public static final long MAX_RECEIVE_RATE = 100_000_000L;

    /**
     * Filler blocks whose drops are skipped entirely when Void Filler is enabled.
     */
    public static final Set<class_2248> COMMON_FILLER_BLOCKS = Set.of(
            class_2246.field_10340,
            class_2246.field_10445,
            class_2246.field_28888,
            class_2246.field_29031,
            class_2246.field_10566,
            class_2246.field_10219,
            class_2246.field_10515,
            class_2246.field_27165,
            class_2246.field_10115,
            class_2246.field_10508,
            class_2246.field_10474,
            class_2246.field_22091,
            class_2246.field_29032,
            class_2246.field_23869,
            class_2246.field_10471,
            class_2246.field_10102,
            class_2246.field_10534,
            class_2246.field_10255,
            class_2246.field_9979,
            class_2246.field_10344,
            class_2246.field_27114,
            class_2246.field_28049
    );

    /**
     * Items to be voided when comparing drops if Void Filler is enabled.
     */
    public static final Set<class_1792> COMMON_FILLER_ITEMS = Set.of(
            class_1802.field_20391,
            class_1802.field_20412,
            class_1802.field_28866,
            class_1802.field_29025,
            class_1802.field_8831,
            class_1802.field_8328,
            class_1802.field_27021,
            class_1802.field_20407,
            class_1802.field_20401,
            class_1802.field_20394,
            class_1802.field_22000,
            class_1802.field_29024,
            class_1802.field_23843,
            class_1802.field_20399,
            class_1802.field_8858,
            class_1802.field_8200,
            class_1802.field_8110,
            class_1802.field_20384,
            class_1802.field_20408,
            class_1802.field_27020,
            class_1802.field_28043
    );

    private final class_2371<class_1799> items = class_2371.method_10213(INVENTORY_SIZE, class_1799.field_8037);

    private final QuarryEnergyStorage energyStorage = new QuarryEnergyStorage(
            QuarryConfigManager.get().chunkEnergyCapacity,
            QuarryConfigManager.get().chunkMaxReceive, 0L);
    private DimensionalChunkQuarryUpgradeHandler upgradeHandler = new DimensionalChunkQuarryUpgradeHandler();

    /** Current chunk X coordinate being mined. */
    private int currentChunkX;
    /** Current chunk Z coordinate being mined. */
    private int currentChunkZ;

    /** Total chunks mined. */
    private long totalChunksMined = 0;
    /** Total blocks mined. */
    private long totalBlocksMined = 0;

    /** Whether the quarry is blocked by full destination/buffer. */
    private boolean destinationFull = false;
    /** Whether coordinates have been initialized from block position. */
    private boolean initializedCoordinates = false;

    /** Quasi-unique seed for this machine's virtual world. */
    private long quarrySeed = 0;
    /** Whether a seed has been assigned to this quarry. */
    private boolean hasCustomSeed = false;

    /** Toggle to auto-delete common filler blocks. Default is true. */
    private boolean voidFiller = true;

    /** Tick counter cycling through one second (20 ticks). */
    private int cycleTick = 0;
    /** Accumulator of fractional chunk progress derived from chunks per second. */
    private double chunkProgressAccumulator = 0.0;

    /** Cached virtual chunk for the current X, Z coordinate generation. */
    private transient class_2791 currentVirtualChunk = null;
    /** Future tracking the asynchronous generation of the current virtual chunk. */
    private transient CompletableFuture<class_2791> generatingChunkFuture = null;

    public DimensionalChunkQuarryBlockEntity(class_2338 pos, class_2680 state) {
        this(ModBlockEntities.DIMENSIONAL_CHUNK_QUARRY.get(), pos, state);
    }

    public DimensionalChunkQuarryBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
        // Every new quarry gets its own random seed. Loading saved data overwrites it with the
        // stored one.
        generateNewSeed();
    }

    /**
     * Generates a new random seed for this quarry to produce its own virtual world.
     */
    public void generateNewSeed() {
        this.quarrySeed = ThreadLocalRandom.current().nextLong();
        this.hasCustomSeed = true;
        this.method_5431(); // mark dirty
    }

    public long getQuarrySeed() {
        return quarrySeed;
    }

    /**
     * Assigns a specific world seed to this quarry.
     */
    public void setQuarrySeed(long seed) {
        this.quarrySeed = seed;
        this.hasCustomSeed = true;
        // The finished chunk and any generation still running for the old seed are dropped.
        this.currentVirtualChunk = null; // drop chunk cache so it re-generates from the new seed
        this.generatingChunkFuture = null;
        this.method_5431();
    }

    public boolean hasCustomSeed() {
        return hasCustomSeed;
    }

    public boolean isVoidFiller() {
        return voidFiller;
    }

    public void setVoidFiller(boolean voidFiller) {
        this.voidFiller = voidFiller;
        this.method_5431();
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, DimensionalChunkQuarryBlockEntity quarry) {
        if (!(level instanceof class_3218 serverLevel)) return;

        // Initialize chunk coordinates from block position on first tick
        if (!quarry.initializedCoordinates) {
            quarry.initCoordinates();
        }

        // Quarry stops on upgrade conflict — no mining until resolved
        if (quarry.upgradeHandler.hasConflict()) {
            // Flag 3 sends the block change to neighbours and to clients. While an upgrade
            // conflict exists, the quarry neither ejects, spends energy nor mines.
            if (state.method_11654(DimensionalChunkQuarryBlock.LIT)) {
                level.method_8652(pos, state.method_11657(DimensionalChunkQuarryBlock.LIT, false), 3);
            }
            return;
        }

        // Check dimension whitelist/blacklist from config
        class_5321<class_1937> targetDim = quarry.getTargetDimensionKey();
        if (targetDim != null) {
            String dimId = targetDim.method_29177().toString();
            // A disallowed dimension stops the quarry before any ejecting or energy use.
            if (!QuarryConfigManager.get().isDimensionAllowed(dimId)) {
                if (state.method_11654(DimensionalChunkQuarryBlock.LIT)) {
                    level.method_8652(pos, state.method_11657(DimensionalChunkQuarryBlock.LIT, false), 3);
                }
                return;
            }
        }

        // Always push the internal buffer out
        quarry.ejectInternalBuffer();

        // Check if an asynchronous chunk generation is completed
        if (quarry.generatingChunkFuture != null && quarry.generatingChunkFuture.isDone()) {
            // Clearing the future in every case means a failed generation leaves both the chunk
            // and the future null. The next mining attempt then starts a fresh generation of the
            // same chunk.
            try {
                quarry.currentVirtualChunk = quarry.generatingChunkFuture.join();
            } catch (Exception e) {
                LOGGER.error("Dimensional Chunk Quarry at {} failed to generate virtual chunk [{}, {}]: {}",
                        quarry.field_11867.method_23854(), quarry.currentChunkX, quarry.currentChunkZ, e.getMessage(), e);
            } finally {
                quarry.generatingChunkFuture = null;
            }
        }

        // Check destination space
        if (quarry.isOutputBlocked()) {
            quarry.destinationFull = true;
            if (state.method_11654(DimensionalChunkQuarryBlock.LIT)) {
                level.method_8652(pos, state.method_11657(DimensionalChunkQuarryBlock.LIT, false), 3);
            }
            return;
        }

        // Consume upgraded energy cost
        long costPerTick = quarry.upgradeHandler.getEnergyCostPerTick();
        if (quarry.energyStorage.getEnergyStored() < costPerTick) {
            if (state.method_11654(DimensionalChunkQuarryBlock.LIT)) {
                level.method_8652(pos, state.method_11657(DimensionalChunkQuarryBlock.LIT, false), 3);
            }
            return;
        }

        // Energy is spent on every tick that passes the checks above, including ticks where no
        // chunk is ready yet.
        quarry.energyStorage.consumeEnergy(costPerTick);
        quarry.cycleTick = (quarry.cycleTick + 1) % 20;

        // Process chunks based on chunksPerSecond fractional accumulation
        quarry.chunkProgressAccumulator += quarry.upgradeHandler.getChunksPerSecond() / 20.0;
        
        boolean performedMining = false;
        // Each loop pass mines one whole chunk. At 40 chunks per second the accumulator gains 2.0
        // per tick, so two chunks are mined in that tick. At 0.5 per second it gains 0.025 per
        // tick, so one chunk is mined every 40 ticks.
        while (quarry.chunkProgressAccumulator >= 1.0) {
            if (quarry.tryMineChunk(serverLevel)) {
                quarry.chunkProgressAccumulator -= 1.0;
                performedMining = true;
            } else {
                // If a chunk wasn't mined (e.g. still generating or output full), cap accumulator to prevent overflow
                quarry.chunkProgressAccumulator = Math.min(quarry.chunkProgressAccumulator, 1.0);
                break;
            }
        }

        // Update LIT visual state
        boolean shouldBeLit = performedMining || (!quarry.isOutputBlocked() && !quarry.destinationFull && !quarry.upgradeHandler.hasConflict());
        if (state.method_11654(DimensionalChunkQuarryBlock.LIT) != shouldBeLit) {
            level.method_8652(pos, state.method_11657(DimensionalChunkQuarryBlock.LIT, shouldBeLit), 3);
        }
    }

    /**
     * Initializes the current mining coordinates based on the machine's block position.
     */
    private void initCoordinates() {
        if (!this.hasCustomSeed) {
            generateNewSeed();
        }
        // An arithmetic shift floors toward negative infinity. Block X 37 gives chunk 2, and block
        // X -1 gives chunk -1.
        this.currentChunkX = this.field_11867.method_10263() >> 4;
        this.currentChunkZ = this.field_11867.method_10260() >> 4;
        this.destinationFull = false;
        this.initializedCoordinates = true;
        this.method_5431();
    }

    /**
     * Attempts to mine the current virtual chunk sections and advances to the next chunk.
     * @param serverLevel The server world
     * @return True if the chunk was mined successfully; false if the chunk is not generated yet or output is full.
     */
    public boolean tryMineChunk(class_3218 serverLevel) {
        // Block if upgrade conflict exists — quarry stays dormant
        if (this.upgradeHandler.hasConflict()) {
            return false;
        }

        if (this.isOutputBlocked()) {
            this.destinationFull = true;
            return false;
        }

        // Get target dimension
        class_3218 targetLevel = serverLevel;
        if (this.upgradeHandler.getTargetDimension() != null && serverLevel.method_8503() != null) {
            class_3218 dimLevel = serverLevel.method_8503().method_3847(this.upgradeHandler.getTargetDimension());
            if (dimLevel != null) {
                targetLevel = dimLevel;
            }
        }

        // Initialize or check if async generation is needed
        if (this.currentVirtualChunk == null) {
            if (this.generatingChunkFuture == null) {
                if (!this.hasCustomSeed) {
                    generateNewSeed();
                }
                this.generatingChunkFuture = VirtualChunkGenerator.generateVirtualChunkAsync(
                        targetLevel,
                        new class_1923(this.currentChunkX, this.currentChunkZ),
                        class_2806.field_12795,
                        this.quarrySeed,
                        upgradeHandler.getTargetBiome(),
                        class_156.method_18349());
            }
            // The first call only starts generation, so every chunk costs at least one tick of
            // waiting. Later calls return false until serverTick stores the finished chunk.
            return false; // Yield this tick, wait for async task to complete
        }

        // Build mining tool ItemStack for block drops
        class_1799 tool = new class_1799(
                ModBlocks.QUARRY_MINING_TOOL.get()
        );
        // Silk touch and fortune are exclusive, and silk touch wins. If the enchantment lookup
        // fails, the tool simply stays unenchanted and mining goes on.
        if (upgradeHandler.hasSilkTouch()) {
            try {
                var enchantRegistry = serverLevel.method_30349()
                        .method_46762(class_7924.field_41265);
                var silkTouch = enchantRegistry.method_46747(class_1893.field_9099);
                tool.method_7978(silkTouch, 1);
            } catch (Exception e) {
                // Fallback: no enchantment
            }
        } else if (upgradeHandler.getFortuneLevel() > 0) {
            try {
                var enchantRegistry = serverLevel.method_30349()
                        .method_46762(class_7924.field_41265);
                var fortune = enchantRegistry.method_46747(class_1893.field_9130);
                tool.method_7978(fortune, upgradeHandler.getFortuneLevel());
            } catch (Exception e) {
                // Fallback: no enchantment
            }
        }

        // Mine all blocks in the chunk
        NullificationFilter filter = upgradeHandler.getNullificationFilter();
        List<class_1799> harvestedLoot = new ArrayList<>();
        long blocksMinedThisChunk = 0;

        class_2826[] sections = currentVirtualChunk.method_12006();
        int minSectionY = currentVirtualChunk.method_32891(); // section Y of the first array entry
        for (int secIdx = 0; secIdx < sections.length; secIdx++) {
            class_2826 section = sections[secIdx];
            if (section == null || section.method_38292()) continue;

            // Section indices start at the chunk's lowest section. With a lowest section of -4,
            // index 2 is section -2.
            int sectionY = secIdx + minSectionY;
            int baseY = class_4076.method_18688(sectionY);

            for (int ly = 0; ly < 16; ly++) {
                int worldY = baseY + ly;
                // Rows outside the target level's height range are neither counted nor dropped.
                if (worldY < targetLevel.method_31607() || worldY >= targetLevel.method_31600()) continue;

                for (int lz = 0; lz < 16; lz++) {
                    int worldZ = (currentChunkZ << 4) + lz;
                    for (int lx = 0; lx < 16; lx++) {
                        int worldX = (currentChunkX << 4) + lx;
                        class_2338 targetPos = new class_2338(worldX, worldY, worldZ);

                        class_2680 state = section.method_12254(lx, ly, lz);
                        if (DimensionalQuarryBlockEntity.isValidMinableBlock(state, targetLevel, targetPos)) {
                            // Filler blocks still count as mined even when their drops are
                            // skipped.
                            blocksMinedThisChunk++;

                            // Skip drops entirely if Void Filler is enabled and block is a common filler
                            if (this.voidFiller && COMMON_FILLER_BLOCKS.contains(state.method_26204())) {
                                continue;
                            }

                            List<class_1799> drops = class_2248.method_9609(
                                    state, targetLevel, targetPos, null, null, tool);

                            // Auto-Smelt processing
                            if (this.upgradeHandler.isAutoSmelt()) {
                                for (int i = 0; i < drops.size(); i++) {
                                    class_1799 drop = drops.get(i);
                                    class_9696 input = new class_9696(drop);
                                    Optional<class_8786<class_3861>> recipeOpt =
                                            serverLevel.method_8433().method_8132(
                                                    class_3956.field_17546, input, serverLevel);
                                    if (recipeOpt.isPresent()) {
                                        class_3861 recipe = recipeOpt.get().comp_1933();
                                        class_1799 result = recipe.method_59982(input, serverLevel.method_30349());
                                        if (!result.method_7960()) {
                                            // The smelted count scales with the drop count. Three
                                            // raw drops with a recipe that yields one give a stack
                                            // of 3.
                                            result.method_7939(drop.method_7947() * result.method_7947());
                                            drops.set(i, result);
                                        }
                                    }
                                }
                            }

                            // Void filler filtering (only if the item is a common filler)
                            if (this.voidFiller) {
                                drops.removeIf(s -> COMMON_FILLER_ITEMS.contains(s.method_7909()));
                            }

                            // Filter nullification
                            if (filter != null && !filter.isEmpty()) {
                                drops.removeIf(filter::shouldVoid);
                            }

                            for (class_1799 drop : drops) {
                                if (drop.method_7960()) continue;
                                // Only stack items with exactly matching NBT/components
                                mergeIntoDropList(harvestedLoot, drop);
                            }
                        }
                    }
                }
            }
        }

        // Check if we have sufficient room in buffer and neighbor machines for all the mined loot
        if (!canAcceptLoot(harvestedLoot)) {
            this.destinationFull = true;
            this.method_5431();
            return false;
        }

        // Successfully process loot and eject
        ejectOrStoreLoot(harvestedLoot);

        // Always advance to the next chunk when finished successfully
        this.totalChunksMined++;
        this.totalBlocksMined += blocksMinedThisChunk;
        this.destinationFull = false;
        advanceToNextChunk();
        this.method_5431();
        return true;
    }

    /**
     * Adds a drop into the compiled loot list, stacking onto exactly matching stacks
     * up to their maximum count.
     */
    private void mergeIntoDropList(List<class_1799> list, class_1799 toAdd) {
        // The input is copied, so the caller's stack is never changed. For example, 10 items added
        // onto a stack holding 60 of 64 fill it to 64 and add a new entry of 6.
        class_1799 remaining = toAdd.method_7972();
        for (class_1799 existing : list) {
            // Enforce strict ItemStack exact matching (type, metadata, nbt components)
            if (class_1799.method_31577(existing, remaining)) {
                int space = existing.method_7914() - existing.method_7947();
                int transfer = Math.min(space, remaining.method_7947());
                if (transfer > 0) {
                    existing.method_7933(transfer);
                    remaining.method_7934(transfer);
                    if (remaining.method_7960()) {
                        return;
                    }
                }
            }
        }
        if (!remaining.method_7960()) {
            list.add(remaining);
        }
    }

    /**
     * Advances to the next chunk in the mining sequence.
     */
    public void advanceToNextChunk() {
        // Only X advances, so the quarry walks a straight row of chunks at a fixed Z. Dropping the
        // future here abandons any generation still running for the old chunk.
        this.currentChunkX++;
        this.currentVirtualChunk = null; // clear cache
        this.generatingChunkFuture = null; // reset generation future
    }

    /**
     * Pre-validates if an entire list of mined drops can be accepted into neighbor boxes and internal buffer.
     */
    public boolean canAcceptLoot(List<class_1799> drops) {
        if (drops.isEmpty()) return true;

        // The drops are measured as a whole: each goes, in order, into copies of the neighbours and
        // then of the quarry's own buffer, so space one stack takes is gone for the next. A
        // neighbour's copy keeps its rules, so it takes only what the neighbour would take.
        Map<class_1263, class_2350> destinations = new LinkedHashMap<>();
        for (Map.Entry<class_1263, class_2350> adj : getAdjacentContainers().entrySet()) {
            destinations.put(copyOf(adj.getKey(), new NeighbourCopy(adj.getKey())), adj.getValue());
        }
        destinations.put(copyOf(this, new class_1277(this.method_5439())), class_2350.field_11033);

        for (class_1799 drop : drops) {
            class_1799 remaining = drop.method_7972();
            for (Map.Entry<class_1263, class_2350> dest : destinations.entrySet()) {
                if (remaining.method_7960()) {
                    break;
                }
                remaining = class_2614.method_11260(null, dest.getKey(), remaining, dest.getValue());
            }

            if (!remaining.method_7960()) {
                return false;
            }
        }
        return true;
    }

    static class_1263 copyOf(class_1263 container, class_1277 copy) {
        for (int i = 0; i < container.method_5439(); i++) {
            copy.method_5447(i, container.method_5438(i).method_7972());
        }
        return copy;
    }

    /**
     * Takes a neighbour's slots through copyOf and keeps the neighbour's own rules: its slots and
     * insert rule for a side, which items each slot is valid for, and how many fit in a slot.
     */
    static final class NeighbourCopy extends class_1277 implements class_1278 {
        private final class_1263 neighbour;

        NeighbourCopy(class_1263 neighbour) {
            super(neighbour.method_5439());
            this.neighbour = neighbour;
        }

        @Override
        public boolean method_5437(int slot, class_1799 stack) {
            return neighbour.method_5437(slot, stack);
        }

        @Override
        public int method_58350(class_1799 stack) {
            return neighbour.method_58350(stack);
        }

        @Override
        public int[] method_5494(class_2350 side) {
            return neighbour instanceof class_1278 sided ? sided.method_5494(side) : IntStream.range(0, method_5439()).toArray();
        }

        @Override
        public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 side) {
            return !(neighbour instanceof class_1278 sided) || sided.method_5492(slot, stack, side);
        }

        @Override
        public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
            return false;
        }
    }

    /**
     * Ejects or stores loot drops directly to neighbor containers or the internal buffer.
     */
    public void ejectOrStoreLoot(List<class_1799> drops) {
        Map<class_1263, class_2350> destinations = getAdjacentContainers();

        for (class_1799 drop : drops) {
            if (drop.method_7960()) continue;

            class_1799 remaining = drop.method_7972();

            // Neighbours are filled in the direction order of getAdjacentContainers, each through
            // its face that touches the quarry. Whatever is left goes into the quarry's own buffer.
            for (Map.Entry<class_1263, class_2350> adj : destinations.entrySet()) {
                remaining = class_2614.method_11260(
                        null, adj.getKey(), remaining, adj.getValue());
                if (remaining.method_7960()) {
                    break;
                }
            }

            if (!remaining.method_7960()) {
                insertInternal(remaining);
            }
        }
    }

    /**
     * Pushes buffered items out of the internal storage to adjacent containers.
     */
    public void ejectInternalBuffer() {
        Map<class_1263, class_2350> destinations = getAdjacentContainers();

        // With no neighbours there is nowhere to push, so the buffer is left as it is.
        if (destinations.isEmpty()) return;

        for (int i = 0; i < this.items.size(); i++) {
            class_1799 slot = this.items.get(i);
            if (slot.method_7960()) continue;

            // The slot is moved from a copy. It is written back and marked dirty only when some
            // items actually left.
            class_1799 remaining = slot.method_7972();
            for (Map.Entry<class_1263, class_2350> adj : destinations.entrySet()) {
                remaining = class_2614.method_11260(
                        null, adj.getKey(), remaining, adj.getValue());
                if (remaining.method_7960()) {
                    break;
                }
            }

            if (remaining.method_7947() != slot.method_7947()) {
                this.items.set(i, remaining);
                this.method_5431();
            }
        }
    }

    /**
     * Finds all containers directly adjacent to the quarry on each side, each with its face that
     * touches the quarry.
     */
    private Map<class_1263, class_2350> getAdjacentContainers() {
        Map<class_1263, class_2350> containers = new LinkedHashMap<>();
        if (this.field_11863 == null) return containers;

        for (class_2350 dir : class_2350.values()) {
            class_1263 container = class_2614.method_11250(
                    this.field_11863, this.field_11867.method_10093(dir));
            // The quarry itself is never used as its own destination.
            if (container != null && container != this) {
                containers.put(container, dir.method_10153());
            }
        }
        return containers;
    }

    public static boolean isValidMinableBlock(class_2680 state, @Nullable class_1922 level, class_2338 pos) {
        // This uses the same rule as the single-block quarry, so both machines agree on what can
        // be mined.
        return DimensionalQuarryBlockEntity.isValidMinableBlock(state, level, pos);
    }

    /**
     * Output counts as blocked only when the quarry's buffer and every neighbour all lack free
     * space.
     */
    public boolean isOutputBlocked() {
        if (DimensionalQuarryBlockEntity.hasFreeSpace(this)) {
            return false;
        }
        for (class_1263 adj : getAdjacentContainers().keySet()) {
            if (DimensionalQuarryBlockEntity.hasFreeSpace(adj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns what could not be stored, or an empty stack when everything fit. Matching stacks are
     * topped up first. Only then does the remainder take the first empty slot, as a single stack.
     */
    public class_1799 insertInternal(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 toInsert = stack.method_7972();

        // Enforce exact item/nbt match merge
        for (int i = 0; i < this.items.size(); i++) {
            class_1799 slot = this.items.get(i);
            if (slot.method_7960()) continue;
            if (class_1799.method_31577(slot, toInsert)) {
                // The cap is the smaller of the buffer's per-slot limit and the stack's own
                // maximum.
                int max = Math.min(this.method_58350(slot), slot.method_7914());
                int added = Math.min(max - slot.method_7947(), toInsert.method_7947());
                if (added > 0) {
                    slot.method_7933(added);
                    toInsert.method_7934(added);
                    if (toInsert.method_7960()) {
                        this.method_5431();
                        return class_1799.field_8037;
                    }
                }
            }
        }

        for (int i = 0; i < this.items.size(); i++) {
            class_1799 slot = this.items.get(i);
            if (slot.method_7960()) {
                this.items.set(i, toInsert.method_7972());
                this.method_5431();
                return class_1799.field_8037;
            }
        }
        return toInsert;
    }

    public QuarryEnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    @Override
    public QuarryUpgradeHandler getUpgradeHandler() {
        return upgradeHandler;
    }

    @Override
    public void setUpgradeHandler(QuarryUpgradeHandler handler) {
        // Handlers of any other type are ignored, and the current handler is kept.
        if (handler instanceof DimensionalChunkQuarryUpgradeHandler typedHandler) {
            this.upgradeHandler = typedHandler;
            this.method_5431();
        }
    }

    public DimensionalChunkQuarryUpgradeHandler getChunkUpgradeHandler() {
        return upgradeHandler;
    }

    @Override
    public void scanAndRecalculateUpgrades() {
        // Upgrades are only scanned on the server, and only once the quarry is placed in a level.
        if (this.field_11863 == null || this.field_11863.method_8608()) return;
        List<QuarryUpgradeHandler.UpgradeEntry> foundUpgrades = QuarryUpgradeScanner.scanUpgrades(this.field_11863, this.field_11867);
        upgradeHandler.recalculate(foundUpgrades);
        this.method_5431();
    }

    public class_5321<class_1937> getTargetDimensionKey() {
        if (this.upgradeHandler.getTargetDimension() != null) {
            return this.upgradeHandler.getTargetDimension();
        }
        return this.field_11863 != null ? this.field_11863.method_27983() : class_1937.field_25179;
    }

    public String getTargetDimensionId() {
        var key = getTargetDimensionKey();
        // This fallback is only used when no dimension key is available at all.
        return key != null ? key.method_29177().toString() : "minecraft:overworld";
    }

    /**
     * Status codes are checked in priority order: 5 upgrade conflict, 6 blacklisted dimension, 7
     * dimension not whitelisted, 4 generating, 2 out of energy, 3 output blocked, 1 working. The
     * result is synced at data index 16.
     */
    public int getStatusId() {
        if (this.upgradeHandler.hasConflict()) return 5;
        // Dimension whitelist/blacklist check
        class_5321<class_1937> targetDim = getTargetDimensionKey();
        if (targetDim != null) {
            String dimId = targetDim.method_29177().toString();
            QuarryConfigData cfg = QuarryConfigManager.get();
            if (cfg.isDimensionBlacklisted(dimId)) return 6;
            if (!cfg.isDimensionWhitelisted(dimId)) return 7;
        }
        if (this.generatingChunkFuture != null && !this.generatingChunkFuture.isDone()) return 4; // Generating virtual chunk
        if (this.energyStorage.getEnergyStored() < this.upgradeHandler.getEnergyCostPerTick()) return 2; // Out of energy
        if (this.destinationFull || isOutputBlocked()) return 3; // Output blocked
        return 1; // Working
    }

    public int getCurrentChunkX() { return this.currentChunkX; }
    public int getCurrentChunkZ() { return this.currentChunkZ; }
    public long getTotalChunksMined() { return this.totalChunksMined; }
    public long getTotalBlocksMined() { return this.totalBlocksMined; }
    public int getCycleTick() { return this.cycleTick; }

    private final class_3913 containerData = new class_3913() {
        @Override
        public int method_17390(int index) {
            long energy = energyStorage.getEnergyStored();
            long maxEnergy = energyStorage.getMaxEnergyStored();
            long cost = upgradeHandler.getEnergyCostPerTick();
            return switch (index) {
                // A synced data slot carries only 16 bits, so each long is sent as four 16-bit
                // parts, lowest first. For example, 500,000,000 is 0x1DCD6500, which is sent as
                // 25856 at index 0, 7629 at index 1, and 0 at indices 2 and 3.
                case 0 -> (int) (energy & 0xFFFF);
                case 1 -> (int) (energy >>> 16 & 0xFFFF);
                case 2 -> (int) (energy >>> 32 & 0xFFFF);
                case 3 -> (int) (energy >>> 48 & 0xFFFF);
                case 4 -> (int) (maxEnergy & 0xFFFF);
                case 5 -> (int) (maxEnergy >>> 16 & 0xFFFF);
                case 6 -> (int) (maxEnergy >>> 32 & 0xFFFF);
                case 7 -> (int) (maxEnergy >>> 48 & 0xFFFF);
                case 8 -> (int) (cost & 0xFFFF);
                case 9 -> (int) (cost >>> 16 & 0xFFFF);
                case 10 -> (int) (cost >>> 32 & 0xFFFF);
                case 11 -> (int) (cost >>> 48 & 0xFFFF);
                // Chunk coordinates are split into two 16-bit halves of their two's-complement
                // bits. Chunk -1 is sent as 0xFFFF in both halves, so the sign is kept when the
                // halves are joined again.
                case 12 -> currentChunkX & 0xFFFF;
                case 13 -> currentChunkX >>> 16 & 0xFFFF;
                case 14 -> currentChunkZ & 0xFFFF;
                case 15 -> currentChunkZ >>> 16 & 0xFFFF;
                case 16 -> getStatusId();
                // Index 17: cps (chunksPerSecond * 10 as int to preserve 1 decimal)
                case 17 -> (int) Math.round(upgradeHandler.getChunksPerSecond() * 10.0);
                case 18 -> voidFiller ? 1 : 0;
                // Indices 19-20: totalChunksMined split into two 16-bit halves (supports up to 2^32 range)
                case 19 -> (int) (totalChunksMined & 0xFFFF);
                case 20 -> (int) (totalChunksMined >>> 16 & 0xFFFF);
                case 21 -> cycleTick;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
        }

        @Override
        public int method_17389() {
            return DimensionalChunkQuarryMenu.DATA_COUNT;
        }
    };

    public class_3913 getContainerData() {
        return containerData;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.dimensionalquarry.dimensional_chunk_quarry");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
        return new DimensionalChunkQuarryMenu(syncId, inventory, this, containerData,
                this.field_11867, quarrySeed, voidFiller, getTargetDimensionId());
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        buf.method_10807(this.field_11867);
        buf.method_52974(quarrySeed);
        buf.method_52964(voidFiller);
        buf.method_10814(getTargetDimensionId());
    }

    // ======== WorldlyContainer ========

    @Override
    public int[] method_5494(class_2350 side) {
        // All 18 slots are open to extraction from every side.
        return SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 direction) {
        // Every insertion through a side is refused, so the buffer only fills from mining.
        return false;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 direction) {
        return true;
    }

    @Override
    public int method_5439() {
        return INVENTORY_SIZE;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : this.items) {
            if (!stack.method_7960()) return false;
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
        if (!result.method_7960()) this.method_5431();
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

    // ======== NBT ========

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_1262.method_5426(tag, this.items, registries);
        this.energyStorage.save(tag);
        this.upgradeHandler.save(tag);
        tag.method_10569("CurrentChunkX", this.currentChunkX);
        tag.method_10569("CurrentChunkZ", this.currentChunkZ);
        tag.method_10544("TotalChunksMined", this.totalChunksMined);
        tag.method_10544("TotalBlocksMined", this.totalBlocksMined);
        tag.method_10556("DestinationFull", this.destinationFull);
        tag.method_10556("InitializedCoordinates", this.initializedCoordinates);
        tag.method_10544("QuarrySeed", this.quarrySeed);
        tag.method_10556("HasCustomSeed", this.hasCustomSeed);
        tag.method_10556("VoidFiller", this.voidFiller);
        tag.method_10569("CycleTick", this.cycleTick);
        // The cached chunk and the running generation are not saved. After loading, the chunk is
        // generated again from the saved seed and coordinates.
        tag.method_10549("ChunkProgressAccumulator", this.chunkProgressAccumulator);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        class_1262.method_5429(tag, this.items, registries);
        this.energyStorage.load(tag);
        this.upgradeHandler.load(tag);
        if (tag.method_10545("CurrentChunkX")) this.currentChunkX = tag.method_10550("CurrentChunkX");
        if (tag.method_10545("CurrentChunkZ")) this.currentChunkZ = tag.method_10550("CurrentChunkZ");
        if (tag.method_10545("TotalChunksMined")) this.totalChunksMined = tag.method_10537("TotalChunksMined");
        if (tag.method_10545("TotalBlocksMined")) this.totalBlocksMined = tag.method_10537("TotalBlocksMined");
        if (tag.method_10545("DestinationFull")) this.destinationFull = tag.method_10577("DestinationFull");
        if (tag.method_10545("InitializedCoordinates")) this.initializedCoordinates = tag.method_10577("InitializedCoordinates");
        if (tag.method_10545("QuarrySeed")) {
            this.quarrySeed = tag.method_10537("QuarrySeed");
            // Saved data that has a seed but no HasCustomSeed flag still counts as seeded. A flag
            // that is present overrides this.
            this.hasCustomSeed = true; // mark as true if NBT has existing quarry seed
        }
        if (tag.method_10545("HasCustomSeed")) this.hasCustomSeed = tag.method_10577("HasCustomSeed");
        if (tag.method_10545("VoidFiller")) this.voidFiller = tag.method_10577("VoidFiller");
        if (tag.method_10545("CycleTick")) this.cycleTick = tag.method_10550("CycleTick");
        if (tag.method_10545("ChunkProgressAccumulator")) this.chunkProgressAccumulator = tag.method_10574("ChunkProgressAccumulator");
    }

    @Override
    public void method_11012() {
        super.method_11012();
        // An unfinished generation is cancelled, so its result never reaches this entity.
        if (this.generatingChunkFuture != null && !this.generatingChunkFuture.isDone()) {
            this.generatingChunkFuture.cancel(true);
            this.generatingChunkFuture = null;
        }
    }

}
