/*
 * Writes JSON into the real config file, reloads the manager and checks that a quarry placed in
 * the host's overworld picks up the new speed, energy cost, overclock multipliers and dimension
 * lists. Each test backs the file up first. Afterwards it sets both test positions back to air and
 * restores the file.
 */
package online.cyvaria.dimensionalquarry.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;

import host.ExampleHost;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import online.cyvaria.dimensionalquarry.block.DimensionalQuarryBlock;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Values from the config file reach a quarry placed in the example host's overworld. */
class QuarryConfigEffectTest {
    /**
     * Both positions are fixed, and the upgrade block sits directly next to the quarry on the x
     * axis.
     */
    private static final class_2338 QUARRY = new class_2338(7000, 90, 7000);
    private static final class_2338 UPGRADE = QUARRY.add(1, 0, 0);
    private ConfigFiles backup;
    private class_3218 world;

    @BeforeEach
    void start() throws Exception {
        world = ExampleHost.start().overworld;
        backup = ConfigFiles.backUp();
    }

    @AfterEach
    void restore() throws Exception {
        // Flag 3 notifies neighbours and sends the change to clients; the upgrade is cleared
        // first, then the quarry.
        world.method_8652(UPGRADE, class_2246.field_10124.method_9564(), 3);
        world.method_8652(QUARRY, class_2246.field_10124.method_9564(), 3);
        backup.restore();
    }

    private static void reloadWith(String json) throws Exception {
        Files.writeString(ConfigFiles.REAL, json);
        QuarryConfigManager.reload();
    }

    private DimensionalQuarryBlockEntity placeQuarry() {
        world.method_8652(QUARRY, ModBlocks.DIMENSIONAL_QUARRY.get().method_9564(), 3);
        return (DimensionalQuarryBlockEntity) world.method_8321(QUARRY);
    }

    @Test
    void baseSpeedCostAndUpgradeMultipliersComeFromTheFile() throws Exception {
        reloadWith("""
                {"standardBlocksPerSecond": 4.0, "standardEnergyCostPerTick": 300,
                 "overclockSpeedMultipliers": [2.0, 2.5, 4.0, 8.0], "overclockEnergyMultipliers": [3.0, 3.0, 5.0, 10.0]}
                """);
        DimensionalQuarryBlockEntity quarry = placeQuarry();
        assertEquals(4.0D, quarry.getMiningSpeed());
        assertEquals(300L, quarry.getEnergyCostPerTick());

        // No tick runs between placing the tier 1 overclock and the asserts below, so the quarry
        // must see its neighbour when queried.
        world.method_8652(UPGRADE, ModBlocks.OVERCLOCK_UPGRADE_TIER_1.get().method_9564(), 3);

        // Tier 1 takes the first element of each array: speed 4.0 × 2.0 = 8.0 and cost 300 × 3.0 =
        // 900.
        assertEquals(8.0D, quarry.getMiningSpeed());
        assertEquals(900L, quarry.getEnergyCostPerTick());
    }

    @Test
    void aBlacklistedOrNotWhitelistedDimensionStopsTheQuarry() throws Exception {
        // "Overworld" is normalised to minecraft:overworld, the dimension this quarry stands in.
        reloadWith("{\"dimensionBlacklist\": [\"Overworld\"]}");
        DimensionalQuarryBlockEntity quarry = placeQuarry();
        quarry.getEnergyStorage().receiveEnergy(10_000L, false);
        // Forty ticks with 10,000 FE stored give the quarry the chance to run; the asserts expect
        // status 6, nothing mined and the block's LIT property false.
        for (int i = 0; i < 40; i++) {
            world.tick();
        }
        assertEquals(6, quarry.getStatusId());
        assertEquals(0L, quarry.getTotalBlocksMined());
        assertFalse(world.method_8320(QUARRY).method_11654(DimensionalQuarryBlock.LIT));

        reloadWith("{\"dimensionWhitelistEnabled\": true, \"dimensionWhitelist\": [\"minecraft:the_nether\"]}");
        // Only a reload happens before this check, so the status must move to 7 without another
        // tick once the whitelist is on and leaves out the overworld.
        assertEquals(7, quarry.getStatusId());
    }
}
