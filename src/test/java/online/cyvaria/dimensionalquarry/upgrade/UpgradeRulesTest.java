/*
 * Tests the upgrade rules at three levels. The handlers get hand-built entries with no block
 * behind them. The scanner works on blocks placed in the overworld. A quarry block entity is saved
 * to NBT and rebuilt. The handler checks cover multiplied speed and cost, fortune taking the
 * highest tier, tier clamping, the energy floor, and the silk touch conflicts.
 */
package online.cyvaria.dimensionalquarry.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.List;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.config.QuarryConfigData;
import online.cyvaria.dimensionalquarry.config.QuarryConfigManager;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import online.cyvaria.dimensionalquarry.upgrade.QuarryUpgradeHandler.UpgradeEntry;
import org.junit.jupiter.api.Test;

/** Issue 5's rules: upgrade sums and conflicts, the scanner's reach, saving the upgrade state (x 5800..). */
class UpgradeRulesTest {
    static final ExampleHost HOST = ExampleHost.start();
    static final class_3218 W = HOST.overworld;

    static UpgradeEntry e(UpgradeType type, int tier) {
        // The third component is left null. These checks use only type and tier.
        return new UpgradeEntry(type, tier, null);
    }

    @Test
    void speedAndCostMultiplyPerBlockFortuneTakesTheHighestTierAndTiersAreClamped() {
        QuarryConfigData c = QuarryConfigManager.get();
        DefaultQuarryUpgradeHandler h = new DefaultQuarryUpgradeHandler();
        // Tier 9 is clamped to the top tier, index 3. Speed is the product of two tier-2
        // multipliers (index 1) and the clamped one. Fortune tier 7 clamps to level 3 and wins
        // over tier 1.
        h.recalculate(List.of(e(UpgradeType.OVERCLOCK, 2), e(UpgradeType.OVERCLOCK, 2), e(UpgradeType.OVERCLOCK, 9),
            e(UpgradeType.FORTUNE, 1), e(UpgradeType.FORTUNE, 7)));
        double s = c.overclockSpeedMultipliers[1] * c.overclockSpeedMultipliers[1] * c.overclockSpeedMultipliers[3];
        double p = c.overclockEnergyMultipliers[1] * c.overclockEnergyMultipliers[1] * c.overclockEnergyMultipliers[3];
        assertEquals(c.standardBlocksPerSecond * s, h.getBlocksPerSecond(), 1e-9);
        // Only the winning fortune tier adds an energy multiplier (index 2 for level 3); the tier
        // 1 entry adds none.
        assertEquals(Math.round(c.standardEnergyCostPerTick * p * c.fortuneEnergyMultipliers[2]), h.getEnergyCostPerTick());
        assertEquals(3, h.getFortuneLevel());

        h.recalculate(List.of(e(UpgradeType.EFFICIENCY, 4), e(UpgradeType.EFFICIENCY, 4)));
        // Two top-tier efficiency entries would push the cost under the floor, so
        // MIN_ENERGY_COST_FLOOR is returned instead.
        assertEquals(DefaultQuarryUpgradeHandler.MIN_ENERGY_COST_FLOOR, h.getEnergyCostPerTick());
        assertEquals(0, h.getFortuneLevel());
    }

    @Test
    void silkTouchConflictsWithFortuneAndAutoSmeltInBothHandlers() {
        // Both handler types must follow the same conflict rules.
        for (QuarryUpgradeHandler h : List.of(new DefaultQuarryUpgradeHandler(), new DimensionalChunkQuarryUpgradeHandler())) {
            h.recalculate(List.of(e(UpgradeType.SILK_TOUCH, 0), e(UpgradeType.FORTUNE, 2)));
            // The message is passed as the failure text, so a wrong message appears in the report.
            assertTrue(h.getConflictMessage().contains("Fortune"), h.getConflictMessage());
            h.recalculate(List.of(e(UpgradeType.SILK_TOUCH, 0), e(UpgradeType.AUTO_SMELT, 0)));
            assertTrue(h.hasConflict());
            h.recalculate(List.of(e(UpgradeType.AUTO_SMELT, 0), e(UpgradeType.FORTUNE, 2)));
            assertFalse(h.hasConflict());
            // A recalculation without conflicts resets the message to an empty string, so no state
            // carries over from the earlier calls.
            assertEquals("", h.getConflictMessage());
        }
    }

    @Test
    void theScannerFollowsUpgradeChainsOnlyThroughFacesAndUpgradeBlocks() {
        // East of the quarry, an overclock, a socket and a fortune block form a chain. West, stone
        // stands between the quarry and a silk touch block. An auto smelt block touches only by an
        // edge.
        class_2338 q = new class_2338(5800, 70, 5800);
        put(q, ModBlocks.DIMENSIONAL_QUARRY.get());
        put(q.add(1, 0, 0), ModBlocks.OVERCLOCK_UPGRADE_TIER_1.get());
        put(q.add(2, 0, 0), ModBlocks.UPGRADE_SOCKET.get());
        put(q.add(3, 0, 0), ModBlocks.FORTUNE_UPGRADE_TIER_1.get());
        put(q.add(-1, 0, 0), class_2246.field_10340);
        put(q.add(-2, 0, 0), ModBlocks.SILK_TOUCH_UPGRADE.get()); // behind stone
        put(q.add(1, 1, 1), ModBlocks.AUTO_SMELT_UPGRADE.get()); // only touches by an edge
        List<UpgradeType> found = QuarryUpgradeScanner.scanUpgrades(W, q).stream().map(UpgradeEntry::type).toList();
        // The result lists the chain in order from the quarry outward, and the socket is itself an
        // entry that passes the chain on.
        assertEquals(List.of(UpgradeType.OVERCLOCK, UpgradeType.SOCKET, UpgradeType.FORTUNE), found);
    }

    static void put(class_2338 pos, class_2248 block) {
        W.method_8652(pos, block.method_9564(), 3);
    }

    @Test
    void aSavedAndLoadedQuarryKeepsItsUpgradeState() {
        class_2338 q = new class_2338(5840, 70, 5800);
        put(q, ModBlocks.DIMENSIONAL_QUARRY.get());
        put(q.add(0, 1, 0), ModBlocks.FORTUNE_UPGRADE_TIER_2.get());
        put(q.add(0, 2, 0), ModBlocks.OVERCLOCK_UPGRADE_TIER_4.get());
        DimensionalQuarryBlockEntity quarry = (DimensionalQuarryBlockEntity) W.method_8321(q);
        QuarryUpgradeHandler h = quarry.getUpgradeHandler();
        // The target dimension and the filter are set on the handler directly, not through a
        // socket, and must still be saved.
        h.setTargetDimension(class_1937.END);
        h.getNullificationFilter().addItemId("minecraft:coal");
        h.getNullificationFilter().setWhitelist(true);

        class_2487 nbt = quarry.saveNbt(W.method_30349());
        // createFromNbt builds a new block entity, so every value read from loaded comes from the
        // NBT alone.
        QuarryUpgradeHandler loaded = ((DimensionalQuarryBlockEntity) class_2586.createFromNbt(q, W.method_8320(q), nbt, W.method_30349())).getUpgradeHandler();
        assertEquals(h.getBlocksPerSecond(), loaded.getBlocksPerSecond());
        assertEquals(h.getEnergyCostPerTick(), loaded.getEnergyCostPerTick());
        assertEquals(2, loaded.getFortuneLevel());
        assertEquals(class_1937.END, loaded.getTargetDimension());
        assertTrue(loaded.getNullificationFilter().isWhitelist());
        assertEquals(h.getNullificationFilter().getItemIds(), loaded.getNullificationFilter().getItemIds());
    }
}
