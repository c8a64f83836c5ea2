/*
 * Places quarries and upgrade blocks in the host overworld and reads the upgrade handler held by
 * each quarry's block entity. Each test uses its own x range, so chains from one test never touch
 * another's quarry. Rescans have to happen on their own: when an upgrade is placed next to a
 * quarry, when a quarry is placed next to upgrades, and when a block in a chain is removed.
 * Expected numbers are computed from the live config, so the tests follow changes to it.
 */
package online.cyvaria.dimensionalquarry.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.registry.registries.RegistrySupplier;
import host.ExampleHost;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.block.DimensionalQuarryBlock;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalChunkQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.config.QuarryConfigData;
import online.cyvaria.dimensionalquarry.config.QuarryConfigManager;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import org.junit.jupiter.api.Test;

/** Issue 5, job 1: upgrade blocks placed around a quarry, in the host's overworld (x 5000..5100). */
class UpgradeBlocksTest {
    static final ExampleHost HOST = ExampleHost.start();
    static final class_3218 W = HOST.overworld;

    static void set(class_2338 pos, RegistrySupplier<? extends class_2248> block) {
        // Flag 3 sends block updates to neighbours and to clients, so the quarry next to a changed
        // block can rescan.
        W.method_8652(pos, block.get().method_9564(), 3);
    }

    static void air(class_2338 pos) {
        W.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    static <T> T be(class_2338 pos, Class<T> type) {
        // A block entity of the wrong type fails the cast with ClassCastException.
        return type.cast(W.method_8321(pos));
    }

    @Test
    void touchingAndChainedUpgradesSetSpeedAndCostAndBreakingOneRescans() {
        QuarryConfigData c = QuarryConfigManager.get();
        class_2338 q = new class_2338(5000, 70, 5000);
        set(q, ModBlocks.DIMENSIONAL_QUARRY);
        set(q.add(1, 0, 0), ModBlocks.OVERCLOCK_UPGRADE_TIER_1);
        set(q.add(2, 0, 0), ModBlocks.EFFICIENCY_UPGRADE_TIER_2);
        set(q.add(2, 1, 0), ModBlocks.FORTUNE_UPGRADE_TIER_2);
        QuarryUpgradeHandler h = be(q, DimensionalQuarryBlockEntity.class).getUpgradeHandler();
        // Only the overclock changes speed, and tier 1 maps to index 0. The fortune block at
        // (2,1,0) touches only the efficiency block, so it counts only through the chain.
        assertEquals(c.standardBlocksPerSecond * c.overclockSpeedMultipliers[0], h.getBlocksPerSecond(), 1e-9);
        // The energy cost multiplies every multiplier in the chain and rounds once at the end.
        assertEquals(Math.round(c.standardEnergyCostPerTick * c.overclockEnergyMultipliers[0]
            * c.efficiencyEnergyMultipliers[1] * c.fortuneEnergyMultipliers[1]), h.getEnergyCostPerTick());
        assertEquals(2, h.getFortuneLevel());

        air(q.add(1, 0, 0)); // the chain to the others is cut as well
        // Removing the first link drops all three upgrades, so speed, cost and fortune return to
        // the config defaults.
        assertEquals(c.standardBlocksPerSecond, h.getBlocksPerSecond(), 1e-9);
        assertEquals(c.standardEnergyCostPerTick, h.getEnergyCostPerTick());
        assertEquals(0, h.getFortuneLevel());
    }

    @Test
    void aQuarryPlacedBesideUpgradesTakesThem() {
        // The upgrades go down first and the quarry last, so the quarry has to pick them up when
        // it is placed.
        class_2338 q = new class_2338(5010, 70, 5000);
        set(q.add(0, 1, 0), ModBlocks.AUTO_SMELT_UPGRADE);
        set(q.add(0, 0, 1), ModBlocks.FORTUNE_UPGRADE_TIER_3);
        set(q, ModBlocks.DIMENSIONAL_QUARRY);
        QuarryUpgradeHandler h = be(q, DimensionalQuarryBlockEntity.class).getUpgradeHandler();
        assertTrue(h.isAutoSmelt());
        assertEquals(3, h.getFortuneLevel());
        assertFalse(h.hasSilkTouch());
    }

    @Test
    void conflictingUpgradesStopTheQuarryWithStatus5() {
        class_2338 q = new class_2338(5020, 70, 5000);
        set(q, ModBlocks.DIMENSIONAL_QUARRY);
        DimensionalQuarryBlockEntity quarry = be(q, DimensionalQuarryBlockEntity.class);
        // Full energy leaves the conflict as the only reason not to mine.
        quarry.getEnergyStorage().receiveEnergy(quarry.getMaxEnergyStored(), false);
        set(q.add(-1, 0, 0), ModBlocks.SILK_TOUCH_UPGRADE);
        set(q.add(-1, 0, 1), ModBlocks.AUTO_SMELT_UPGRADE);
        // Status 5 is set as soon as the second upgrade is placed, before any tick.
        assertEquals(5, quarry.getStatusId());
        // Sixty ticks with the conflict must mine nothing and leave the LIT property false.
        for (int i = 0; i < 60; i++) {
            HOST.tick();
        }
        assertEquals(0, quarry.getTotalBlocksMined());
        assertFalse(W.method_8320(q).method_11654(DimensionalQuarryBlock.LIT));

        air(q.add(-1, 0, 1));
        // Removing the auto smelt block ends the conflict, and the silk touch upgrade stays.
        assertNotEquals(5, quarry.getStatusId());
        assertTrue(quarry.getUpgradeHandler().hasSilkTouch());
    }

    @Test
    void theChunkQuarryTakesUpgradesAndConflictsToo() {
        QuarryConfigData c = QuarryConfigManager.get();
        class_2338 q = new class_2338(5030, 70, 5000);
        set(q, ModBlocks.DIMENSIONAL_CHUNK_QUARRY);
        set(q.add(0, -1, 0), ModBlocks.OVERCLOCK_UPGRADE_TIER_3);
        set(q.add(0, -2, 0), ModBlocks.OVERCLOCK_UPGRADE_TIER_3);
        DimensionalChunkQuarryBlockEntity quarry = be(q, DimensionalChunkQuarryBlockEntity.class);
        // Two tier 3 overclocks stacked below multiply the chunk rate by index 2 twice.
        assertEquals(c.chunkPerSecond * c.overclockSpeedMultipliers[2] * c.overclockSpeedMultipliers[2],
            quarry.getChunkUpgradeHandler().getChunksPerSecond(), 1e-9);

        set(q.add(0, 1, 0), ModBlocks.SILK_TOUCH_UPGRADE);
        set(q.add(0, 2, 0), ModBlocks.FORTUNE_UPGRADE_TIER_1);
        // Silk touch above the quarry and fortune above it conflict, as they do on the block
        // quarry.
        assertEquals(5, quarry.getStatusId());
        air(q.add(0, 1, 0)); // breaking the silk touch block rescans
        assertFalse(quarry.getUpgradeHandler().hasConflict());
        assertEquals(0, quarry.getUpgradeHandler().getFortuneLevel()); // the fortune block hung on the silk one
    }
}
