/*
 * Declares the mod's blocks, block items, standalone items and one creative tab as static
 * RegistrySupplier fields on three DeferredRegisters, all under the "dimensionalquarry" namespace.
 * Each field's register call runs when the class initializes, in source order. Block factories are
 * lambdas, so no block or item object is built at that point. The three helper methods also append
 * each item supplier to TAB_ITEMS, and that list fixes the order in which items appear in the tab.
 * init() then submits the registers in the order blocks, items, tabs. It adds every collected item
 * to the mod tab and to a vanilla tab, and adds the creative quarry item to one more vanilla tab.
 */
package online.cyvaria.dimensionalquarry.registry;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7924;

import online.cyvaria.dimensionalquarry.block.CreativeDimensionalQuarryBlock;
import online.cyvaria.dimensionalquarry.block.DimensionalChunkQuarryBlock;
import online.cyvaria.dimensionalquarry.block.DimensionalQuarryBlock;
import online.cyvaria.dimensionalquarry.block.QuarryUpgradeBlock;
import online.cyvaria.dimensionalquarry.block.UpgradeSocketBlock;
import online.cyvaria.dimensionalquarry.item.BiomeResonanceFilterItem;
import online.cyvaria.dimensionalquarry.item.DimensionBlueprintItem;
import online.cyvaria.dimensionalquarry.item.DimensionalChunkQuarryBlockItem;
import online.cyvaria.dimensionalquarry.item.MineralAttunementLensItem;
import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.item.QuarryMiningToolItem;
import online.cyvaria.dimensionalquarry.item.ResonantFluxCapacitorItem;
import online.cyvaria.dimensionalquarry.item.RiftInfusionCoreItem;
import online.cyvaria.dimensionalquarry.item.SpatialSingularityCoreItem;
import online.cyvaria.dimensionalquarry.item.SubspaceSuperconductorMatrixItem;
import online.cyvaria.dimensionalquarry.item.ZeroPointEnergyCellItem;
import online.cyvaria.dimensionalquarry.upgrade.UpgradeType;

/**
 * Registers all blocks, items and the creative tab for Dimensional Quarry.
 *
 * <p>Uses {@link DeferredRegister} for lazy registration.
 */
public final class ModBlocks {

    /**
     * The constructor is private because every member is static; the class is only a holder for
     * registry fields and init().
     */
    private ModBlocks() {}

    // ═══════════════════════════════════════════════════════════════════
    //  Registries
    // ═══════════════════════════════════════════════════════════════════

    public static final DeferredRegister<class_2248> BLOCKS =
        DeferredRegister.create("dimensionalquarry", class_7924.field_41254);

    /**
     * Item register with the same namespace as BLOCKS. Each name passed to ITEMS.register is
     * joined to it, so "dimensional_quarry" becomes the id "dimensionalquarry:dimensional_quarry",
     * the same id as its block.
     */
    public static final DeferredRegister<class_1792> ITEMS =
        DeferredRegister.create("dimensionalquarry", class_7924.field_41197);

    /**
     * Holds the single creative tab entry (TAB). It is submitted last in init(), after the items
     * that the tab's icon supplier reads.
     */
    public static final DeferredRegister<class_1761> TABS =
        DeferredRegister.create("dimensionalquarry", class_7924.field_44688);

    // ── Tab item accumulator (populated while the registry fields initialize) ──
    private static final List<RegistrySupplier<? extends class_1792>> TAB_ITEMS = new ArrayList<>();

    // ═══════════════════════════════════════════════════════════════════
    //  Blocks
    // ═══════════════════════════════════════════════════════════════════

    /** The horizontal extraction quarry block; light level 13 while LIT. */
    public static final RegistrySupplier<DimensionalQuarryBlock> DIMENSIONAL_QUARRY =
        BLOCKS.register("dimensional_quarry",
            () -> new DimensionalQuarryBlock(
                class_4970.class_2251.method_9637()
                    .method_9629(5.0f, 6.0f)
                    .method_29292()
                    .method_9626(class_2498.field_11533)
                    .method_9631(state -> state.method_11654(DimensionalQuarryBlock.LIT) ? 13 : 0)));

    /** Block item for the dimensional quarry. */
    public static final RegistrySupplier<class_1747> DIMENSIONAL_QUARRY_ITEM =
        registerBlockItem("dimensional_quarry", DIMENSIONAL_QUARRY);

    /** The creative variant; light level 13 while LIT. */
    public static final RegistrySupplier<CreativeDimensionalQuarryBlock> CREATIVE_DIMENSIONAL_QUARRY =
        BLOCKS.register("creative_dimensional_quarry",
            () -> new CreativeDimensionalQuarryBlock(
                class_4970.class_2251.method_9637()
                    .method_9629(5.0f, 6.0f)
                    .method_29292()
                    .method_9626(class_2498.field_11533)
                    .method_9631(state -> state.method_11654(CreativeDimensionalQuarryBlock.LIT) ? 13 : 0)));

    /** Block item for the creative variant. */
    public static final RegistrySupplier<class_1747> CREATIVE_DIMENSIONAL_QUARRY_ITEM =
        registerBlockItem("creative_dimensional_quarry", CREATIVE_DIMENSIONAL_QUARRY);

    /** The chunk-mining quarry block; light level 15 while LIT. */
    public static final RegistrySupplier<DimensionalChunkQuarryBlock> DIMENSIONAL_CHUNK_QUARRY =
        BLOCKS.register("dimensional_chunk_quarry",
            () -> new DimensionalChunkQuarryBlock(
                class_4970.class_2251.method_9637()
                    .method_9629(5.0f, 6.0f)
                    .method_29292()
                    .method_9626(class_2498.field_11533)
                    .method_9631(state -> state.method_11654(DimensionalChunkQuarryBlock.LIT) ? 15 : 0)));

    /** Block item for the chunk quarry (custom BlockItem). */
    public static final RegistrySupplier<DimensionalChunkQuarryBlockItem> DIMENSIONAL_CHUNK_QUARRY_ITEM =
        registerCustomBlockItem("dimensional_chunk_quarry",
            () -> new DimensionalChunkQuarryBlockItem(DIMENSIONAL_CHUNK_QUARRY.get(),
                new class_1792.class_1793()));

    // ── Upgrade blocks ──────────────────────────────────────────────

    // ── Shared block properties for upgrades and socket ──
    private static class_4970.class_2251 upgradeProps() {
        // Runs the whole property chain again on every call, so each of the thirteen
        // QuarryUpgradeBlocks and the socket get their own object. The chain matches the quarry
        // blocks' except that the two floats are 3.0f and 4.0f here instead of 5.0f and 6.0f.
        return class_4970.class_2251.method_9637()
            .method_9629(3.0f, 4.0f)
            .method_29292()
            .method_9626(class_2498.field_11533);
    }

    // Overclock tiers
    public static final RegistrySupplier<QuarryUpgradeBlock> OVERCLOCK_UPGRADE_TIER_1 =
        BLOCKS.register("overclock_upgrade_tier_1",
            () -> new QuarryUpgradeBlock(UpgradeType.OVERCLOCK, 1, upgradeProps()));
    /**
     * Reuses the block's name, so the item id equals the block id. Going through registerBlockItem
     * also puts this item into TAB_ITEMS right after the three quarry items.
     */
    public static final RegistrySupplier<class_1747> OVERCLOCK_UPGRADE_TIER_1_ITEM =
        registerBlockItem("overclock_upgrade_tier_1", OVERCLOCK_UPGRADE_TIER_1);

    /**
     * The second constructor argument is the tier number; overclock runs from 1 to 4 across these
     * four blocks.
     */
    public static final RegistrySupplier<QuarryUpgradeBlock> OVERCLOCK_UPGRADE_TIER_2 =
        BLOCKS.register("overclock_upgrade_tier_2",
            () -> new QuarryUpgradeBlock(UpgradeType.OVERCLOCK, 2, upgradeProps()));
    /**
     * Like every block item from registerBlockItem, it resolves OVERCLOCK_UPGRADE_TIER_2 only when
     * its own factory runs, not during class initialization.
     */
    public static final RegistrySupplier<class_1747> OVERCLOCK_UPGRADE_TIER_2_ITEM =
        registerBlockItem("overclock_upgrade_tier_2", OVERCLOCK_UPGRADE_TIER_2);

    /**
     * Tier 3 of overclock, built with the same upgradeProps() chain as the other tiers.
     */
    public static final RegistrySupplier<QuarryUpgradeBlock> OVERCLOCK_UPGRADE_TIER_3 =
        BLOCKS.register("overclock_upgrade_tier_3",
            () -> new QuarryUpgradeBlock(UpgradeType.OVERCLOCK, 3, upgradeProps()));
    /**
     * The creative tab lists the overclock items in tier order because their fields, and therefore
     * their TAB_ITEMS entries, are declared in that order.
     */
    public static final RegistrySupplier<class_1747> OVERCLOCK_UPGRADE_TIER_3_ITEM =
        registerBlockItem("overclock_upgrade_tier_3", OVERCLOCK_UPGRADE_TIER_3);

    /**
     * Tier 4 is the highest overclock tier registered here.
     */
    public static final RegistrySupplier<QuarryUpgradeBlock> OVERCLOCK_UPGRADE_TIER_4 =
        BLOCKS.register("overclock_upgrade_tier_4",
            () -> new QuarryUpgradeBlock(UpgradeType.OVERCLOCK, 4, upgradeProps()));
    /**
     * Last overclock entry in TAB_ITEMS; the efficiency items follow it.
     */
    public static final RegistrySupplier<class_1747> OVERCLOCK_UPGRADE_TIER_4_ITEM =
        registerBlockItem("overclock_upgrade_tier_4", OVERCLOCK_UPGRADE_TIER_4);

    // Efficiency tiers
    public static final RegistrySupplier<QuarryUpgradeBlock> EFFICIENCY_UPGRADE_TIER_1 =
        BLOCKS.register("efficiency_upgrade_tier_1",
            () -> new QuarryUpgradeBlock(UpgradeType.EFFICIENCY, 1, upgradeProps()));
    /**
     * Efficiency uses the same tier numbers 1 to 4 as overclock, passed with
     * UpgradeType.EFFICIENCY.
     */
    public static final RegistrySupplier<class_1747> EFFICIENCY_UPGRADE_TIER_1_ITEM =
        registerBlockItem("efficiency_upgrade_tier_1", EFFICIENCY_UPGRADE_TIER_1);

    /**
     * Tier 2 of efficiency.
     */
    public static final RegistrySupplier<QuarryUpgradeBlock> EFFICIENCY_UPGRADE_TIER_2 =
        BLOCKS.register("efficiency_upgrade_tier_2",
            () -> new QuarryUpgradeBlock(UpgradeType.EFFICIENCY, 2, upgradeProps()));
    /**
     * Block item for efficiency tier 2, with default item properties.
     */
    public static final RegistrySupplier<class_1747> EFFICIENCY_UPGRADE_TIER_2_ITEM =
        registerBlockItem("efficiency_upgrade_tier_2", EFFICIENCY_UPGRADE_TIER_2);

    /**
     * Tier 3 of efficiency.
     */
    public static final RegistrySupplier<QuarryUpgradeBlock> EFFICIENCY_UPGRADE_TIER_3 =
        BLOCKS.register("efficiency_upgrade_tier_3",
            () -> new QuarryUpgradeBlock(UpgradeType.EFFICIENCY, 3, upgradeProps()));
    /**
     * Block item for efficiency tier 3.
     */
    public static final RegistrySupplier<class_1747> EFFICIENCY_UPGRADE_TIER_3_ITEM =
        registerBlockItem("efficiency_upgrade_tier_3", EFFICIENCY_UPGRADE_TIER_3);

    /**
     * Tier 4, the highest efficiency tier registered.
     */
    public static final RegistrySupplier<QuarryUpgradeBlock> EFFICIENCY_UPGRADE_TIER_4 =
        BLOCKS.register("efficiency_upgrade_tier_4",
            () -> new QuarryUpgradeBlock(UpgradeType.EFFICIENCY, 4, upgradeProps()));
    /**
     * Last efficiency entry in TAB_ITEMS.
     */
    public static final RegistrySupplier<class_1747> EFFICIENCY_UPGRADE_TIER_4_ITEM =
        registerBlockItem("efficiency_upgrade_tier_4", EFFICIENCY_UPGRADE_TIER_4);

    // Fortune tiers
    public static final RegistrySupplier<QuarryUpgradeBlock> FORTUNE_UPGRADE_TIER_1 =
        BLOCKS.register("fortune_upgrade_tier_1",
            () -> new QuarryUpgradeBlock(UpgradeType.FORTUNE, 1, upgradeProps()));
    /**
     * Fortune has only three tiers here (1 to 3), one fewer than overclock and efficiency.
     */
    public static final RegistrySupplier<class_1747> FORTUNE_UPGRADE_TIER_1_ITEM =
        registerBlockItem("fortune_upgrade_tier_1", FORTUNE_UPGRADE_TIER_1);

    /**
     * Tier 2 of fortune.
     */
    public static final RegistrySupplier<QuarryUpgradeBlock> FORTUNE_UPGRADE_TIER_2 =
        BLOCKS.register("fortune_upgrade_tier_2",
            () -> new QuarryUpgradeBlock(UpgradeType.FORTUNE, 2, upgradeProps()));
    /**
     * Block item for fortune tier 2.
     */
    public static final RegistrySupplier<class_1747> FORTUNE_UPGRADE_TIER_2_ITEM =
        registerBlockItem("fortune_upgrade_tier_2", FORTUNE_UPGRADE_TIER_2);

    /**
     * Tier 3, the highest fortune tier registered.
     */
    public static final RegistrySupplier<QuarryUpgradeBlock> FORTUNE_UPGRADE_TIER_3 =
        BLOCKS.register("fortune_upgrade_tier_3",
            () -> new QuarryUpgradeBlock(UpgradeType.FORTUNE, 3, upgradeProps()));
    /**
     * Last fortune entry in TAB_ITEMS; the special upgrades follow.
     */
    public static final RegistrySupplier<class_1747> FORTUNE_UPGRADE_TIER_3_ITEM =
        registerBlockItem("fortune_upgrade_tier_3", FORTUNE_UPGRADE_TIER_3);

    // Special upgrades
    public static final RegistrySupplier<QuarryUpgradeBlock> SILK_TOUCH_UPGRADE =
        BLOCKS.register("silk_touch_upgrade",
            () -> new QuarryUpgradeBlock(UpgradeType.SILK_TOUCH, 0, upgradeProps()));
    /**
     * The silk touch block above passes tier 0, since this upgrade comes in a single level. The
     * auto smelt block does the same.
     */
    public static final RegistrySupplier<class_1747> SILK_TOUCH_UPGRADE_ITEM =
        registerBlockItem("silk_touch_upgrade", SILK_TOUCH_UPGRADE);

    /**
     * Single-level upgrade: UpgradeType.AUTO_SMELT with tier 0.
     */
    public static final RegistrySupplier<QuarryUpgradeBlock> AUTO_SMELT_UPGRADE =
        BLOCKS.register("auto_smelt_upgrade",
            () -> new QuarryUpgradeBlock(UpgradeType.AUTO_SMELT, 0, upgradeProps()));
    /**
     * Block item for the auto smelt upgrade.
     */
    public static final RegistrySupplier<class_1747> AUTO_SMELT_UPGRADE_ITEM =
        registerBlockItem("auto_smelt_upgrade", AUTO_SMELT_UPGRADE);

    // Upgrade socket
    public static final RegistrySupplier<UpgradeSocketBlock> UPGRADE_SOCKET =
        BLOCKS.register("upgrade_socket",
            () -> new UpgradeSocketBlock(upgradeProps()));
    /**
     * The socket's item is the last block item in TAB_ITEMS; the standalone items are appended
     * after it.
     */
    public static final RegistrySupplier<class_1747> UPGRADE_SOCKET_ITEM =
        registerBlockItem("upgrade_socket", UPGRADE_SOCKET);

    // ═══════════════════════════════════════════════════════════════════
    //  Standalone Items
    // ═══════════════════════════════════════════════════════════════════

    // ── Utility items ───────────────────────────────────────────────

    public static final RegistrySupplier<DimensionBlueprintItem> DIMENSION_BLUEPRINT =
        registerItem("dimension_blueprint",
            () -> new DimensionBlueprintItem(
                new class_1792.class_1793()
                    .method_7889(1)));

    // ── Filters ─────────────────────────────────────────────────────

    public static final RegistrySupplier<BiomeResonanceFilterItem> BIOME_RESONANCE_FILTER =
        registerItem("biome_resonance_filter",
            () -> new BiomeResonanceFilterItem(
                new class_1792.class_1793().method_7889(1)));

    /**
     * Built like the blueprint and the biome filter, with method_7889(1) on its properties. The
     * core items below pass bare properties instead.
     */
    public static final RegistrySupplier<NullificationFilterItem> NULLIFICATION_FILTER =
        registerItem("nullification_filter",
            () -> new NullificationFilterItem(
                new class_1792.class_1793().method_7889(1)));

    // ── Cores ───────────────────────────────────────────────────────

    public static final RegistrySupplier<SpatialSingularityCoreItem> SPATIAL_SINGULARITY_CORE =
        registerItem("spatial_singularity_core",
            () -> new SpatialSingularityCoreItem(
                new class_1792.class_1793()));

    /**
     * Default item properties, with no extra builder calls.
     */
    public static final RegistrySupplier<SubspaceSuperconductorMatrixItem> SUBSPACE_SUPERCONDUCTOR_MATRIX =
        registerItem("subspace_superconductor_matrix",
            () -> new SubspaceSuperconductorMatrixItem(
                new class_1792.class_1793()));

    /**
     * Last of the three cores, with default properties like the other two.
     */
    public static final RegistrySupplier<ResonantFluxCapacitorItem> RESONANT_FLUX_CAPACITOR =
        registerItem("resonant_flux_capacitor",
            () -> new ResonantFluxCapacitorItem(
                new class_1792.class_1793()));

    // ── Advanced infusion cores ─────────────────────────────────────

    public static final RegistrySupplier<ZeroPointEnergyCellItem> ZERO_POINT_ENERGY_CELL =
        registerItem("zero_point_energy_cell",
            () -> new ZeroPointEnergyCellItem(new class_1792.class_1793()));

    /**
     * Advanced cores pass default properties inline but still go through registerItem, so they
     * land in TAB_ITEMS.
     */
    public static final RegistrySupplier<MineralAttunementLensItem> MINERAL_ATTUNEMENT_LENS =
        registerItem("mineral_attunement_lens",
            () -> new MineralAttunementLensItem(new class_1792.class_1793()));

    /**
     * Final entry added to TAB_ITEMS, so it appears last in the mod tab.
     */
    public static final RegistrySupplier<RiftInfusionCoreItem> RIFT_INFUSION_CORE =
        registerItem("rift_infusion_core",
            () -> new RiftInfusionCoreItem(new class_1792.class_1793()));

    // ── Tools ───────────────────────────────────────────────────────

    // Registered directly, so it is not added to any creative tab.
    public static final RegistrySupplier<QuarryMiningToolItem> QUARRY_MINING_TOOL =
        ITEMS.register("quarry_mining_tool",
            () -> new QuarryMiningToolItem(
                new class_1792.class_1793()));


    // ═══════════════════════════════════════════════════════════════════
    //  Helper: register a BlockItem with default settings
    // ═══════════════════════════════════════════════════════════════════

    private static <B extends class_2248> RegistrySupplier<class_1747> registerBlockItem(
            String name, RegistrySupplier<B> blockSupplier) {
        // The lambda captures the block supplier and calls get() only when the item factory runs.
        // The block must therefore be registered before this item is built, which init() ensures
        // by submitting BLOCKS before ITEMS.
        RegistrySupplier<class_1747> item = ITEMS.register(name,
            () -> new class_1747(blockSupplier.get(), new class_1792.class_1793()));
        // This works only because TAB_ITEMS is declared above the first field that calls these
        // helpers. Static fields initialize in source order, so moving the list below them would
        // leave it null and throw a NullPointerException during class initialization.
        TAB_ITEMS.add(item);
        // The caller stores this supplier in a static field; the same object is also what init()
        // appends to the tabs.
        return item;
    }

    /**
     * Meant for BlockItem subclasses that need their own constructor. The factory must call its
     * block supplier's get() inside the lambda, as the chunk quarry item does, so the block is not
     * resolved during class initialization.
     */
    private static <I extends class_1747> RegistrySupplier<I> registerCustomBlockItem(
            String name, Supplier<I> itemFactory) {
        RegistrySupplier<I> item = ITEMS.register(name, itemFactory);
        // Same tab bookkeeping as registerBlockItem, keeping custom block items in declaration
        // order with the rest.
        TAB_ITEMS.add(item);
        // Returned so the field keeps its precise subtype, such as
        // DimensionalChunkQuarryBlockItem.
        return item;
    }

    /** Helper: register a standalone item (non-block). Automatically added to creative tab. */
    private static <I extends class_1792> RegistrySupplier<I> registerItem(
            String name, Supplier<I> itemFactory) {
        // The bound is the base item type, so any standalone item class can be registered here.
        RegistrySupplier<I> item = ITEMS.register(name, itemFactory);
        // Registering QUARRY_MINING_TOOL through ITEMS.register directly skips this line; that is
        // the only item left out of TAB_ITEMS.
        TAB_ITEMS.add(item);
        // Returns the typed supplier for the caller's static field.
        return item;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  Creative Tab
    // ═══════════════════════════════════════════════════════════════════

    /**
     * The main creative tab for the mod.
     *
     * <p>Items appear in registration order:
     * quarry blocks → upgrades (overclock, efficiency, fortune, special) → socket →
     * utility items → filters → cores.
     */
    public static final RegistrySupplier<class_1761> TAB =
        TABS.register("dimensional_quarry_tab", () ->
            CreativeTabRegistry.create(
                class_2561.method_43471("itemGroup.dimensionalquarry.tab"),
                () -> new class_1799(DIMENSIONAL_QUARRY_ITEM.get())
            )
        );

    // ═══════════════════════════════════════════════════════════════════
    //  Init
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Call during mod initialization to register everything.
     */
    public static void init() {
        // Calling init() first triggers class initialization, so every field above has already
        // queued its entry before this runs. Blocks go first because item factories resolve their
        // blocks.
        BLOCKS.register();
        // Items are submitted before tabs because the tab's icon supplier calls
        // DIMENSIONAL_QUARRY_ITEM.get().
        ITEMS.register();
        // After this the TAB supplier can be passed to append below.
        TABS.register();

        // Add all items to our creative tab (iterates the accumulated supplier list).
        for (RegistrySupplier<? extends class_1792> itemSup : TAB_ITEMS) {
            // TAB_ITEMS order becomes tab order: quarry block items, upgrade items, socket,
            // utility item, filters, then cores.
            CreativeTabRegistry.append(TAB, itemSup);
        }
        // Also add all items to a vanilla creative tab.
        for (RegistrySupplier<? extends class_1792> itemSup : TAB_ITEMS) {
            // Each item collected in TAB_ITEMS therefore appears in two tabs, while
            // QUARRY_MINING_TOOL appears in neither.
            CreativeTabRegistry.append(class_7706.field_40197, itemSup);
        }
        // Also add the creative block variant to another vanilla creative tab.
        CreativeTabRegistry.append(class_7706.field_41063, CREATIVE_DIMENSIONAL_QUARRY_ITEM);
    }
}
