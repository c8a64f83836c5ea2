/*
 * Checks the single-block quarry in the host overworld. It mines its virtual chunk one block at a
 * time from the top and sets LIT while it works. Drops go into its own slots or a container above.
 * Its status is 1 while mining, 2 without energy, 3 when drops do not fit and 4 while its chunk is
 * still generating. Each test uses its own x so that quarries never share chunks, and seed 1234
 * keeps generation repeatable. Later tests cover changing the seed or chunk during generation, the
 * creative quarry, the move to the next chunk in +x, and saving and loading.
 */
package online.cyvaria.dimensionalquarry.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import online.cyvaria.dimensionalquarry.block.DimensionalQuarryBlock;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import online.cyvaria.dimensionalquarry.world.VirtualChunkGenerator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 3: a dimensional quarry placed in the overworld mines its virtual chunk. */
class DimensionalQuarryBlockEntityTest {
    private final TestLevel level = new TestLevel();

    @AfterEach
    void clear() {
        level.clear();
    }

    private DimensionalQuarryBlockEntity quarry(class_2338 pos) {
        DimensionalQuarryBlockEntity quarry = level.place(pos, ModBlocks.DIMENSIONAL_QUARRY.get());
        quarry.setQuarrySeed(1234L);
        return quarry;
    }

    private static Runnable cable(DimensionalQuarryBlockEntity quarry) {
        // 10,000 FE is offered each tick the wait loops run; the loops stop as soon as the counter
        // they watch is reached.
        return () -> quarry.getEnergyStorage().receiveEnergy(10_000, false);
    }

    private static boolean lit(class_2338 pos) {
        return TestLevel.WORLD.method_8320(pos).method_11654(DimensionalQuarryBlock.LIT);
    }

    @Test
    void quarryWithEnergyMinesIntoItsSlotsAndLightsUp() throws Exception {
        class_2338 pos = new class_2338(200_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 3, cable(quarry));
        assertTrue(lit(pos));
        assertEquals(1, quarry.getStatusId());
        assertTrue(TestLevel.count(quarry) >= 3);
        // Mining starts at the top layer, method_31600() - 1, so any lower mineY shows the quarry
        // has worked downward.
        assertTrue(quarry.getMineY() < TestLevel.WORLD.method_31600() - 1);
    }

    @Test
    void chestAboveTakesTheDrops() throws Exception {
        class_2338 pos = new class_2338(201_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        class_1263 chest = (class_1263) level.place(pos.method_10084(), class_2246.CHEST);
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 3, cable(quarry));
        // The quarry's own slots stay empty because every drop went up into the chest.
        assertTrue(quarry.method_5442());
        assertTrue(TestLevel.count(chest) >= 3);
    }

    @Test
    void withoutEnergyItStopsWithStatus2AndLitOff() throws Exception {
        class_2338 pos = new class_2338(202_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 1, cable(quarry));
        // This wait feeds nothing, so it ends once the stored energy has run out.
        level.tickUntil(() -> quarry.getStatusId() == 2, () -> { });
        long mined = quarry.getTotalBlocksMined();
        // Forty more unpowered ticks must not mine even one block.
        level.tick(40);
        assertEquals(mined, quarry.getTotalBlocksMined());
        assertFalse(lit(pos));
    }

    @Test
    void withNoFreeSlotItStopsWithStatus3() throws Exception {
        class_2338 pos = new class_2338(203_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        for (int slot = 0; slot < quarry.method_5439(); slot++) {
            quarry.method_5447(slot, new class_1799(class_1802.field_20412, 64));
        }
        // Energy arrives every tick, so a full inventory is the only reason left for the quarry to
        // stop.
        for (int i = 0; i < 40; i++) {
            cable(quarry).run();
            level.tick(1);
        }
        assertEquals(3, quarry.getStatusId());
        assertEquals(0, quarry.getTotalBlocksMined());
        assertFalse(lit(pos));
    }

    @Test
    void dropsMustFitAsAWholeAndOnlyWhereTheContainerAboveTakesThem() {
        class_2338 pos = new class_2338(207_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        // Slot 0 is left as the single empty slot.
        for (int slot = 1; slot < quarry.method_5439(); slot++) {
            quarry.method_5447(slot, new class_1799(class_1802.field_20412, 64));
        }
        assertTrue(quarry.canAcceptDrops(List.of(new class_1799(class_1802.COAL_ORE, 1))));
        // Each drop stack needs its own empty slot, so two one-item stacks cannot go in with one
        // slot free.
        assertFalse(quarry.canAcceptDrops(List.of(new class_1799(class_1802.COAL_ORE, 1), new class_1799(class_1802.IRON_ORE, 1))),
                "two stacks do not share one free slot");

        // With slot 0 filled too, only the block above could take drops.
        quarry.method_5447(0, new class_1799(class_1802.field_20412, 64));
        level.place(pos.method_10084(), ModBlocks.DIMENSIONAL_CHUNK_QUARRY.get());
        assertFalse(quarry.canAcceptDrops(List.of(new class_1799(class_1802.COAL_ORE, 1))),
                "a container above that refuses items from below takes none");
    }

    @Test
    void aSeedOrChunkSetWhileItsChunkGeneratesIsTheOneMined() throws Exception {
        class_2338 pos = new class_2338(208_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        untilGenerating(quarry);
        // The chunk changes while status is 4, so a generation for the old chunk is already in
        // flight.
        quarry.setCurrentChunkCoordinates(20_000, -20_000);
        level.tickUntil(() -> quarry.getVirtualChunk() != null, cable(quarry));
        // The chunk finally held is the new one, not the one whose generation was already running.
        assertEquals(new class_1923(20_000, -20_000), quarry.getVirtualChunk().method_12004());

        // The same holds for the seed: seed 99 starts a generation, and 5678 replaces it before
        // that generation completes.
        quarry.setQuarrySeed(99L);
        untilGenerating(quarry);
        quarry.setQuarrySeed(5678L);
        level.tickUntil(() -> quarry.getVirtualChunk() != null, cable(quarry));
        // The comparison regenerates the chunk directly with seed 5678 and compares the deep
        // layers, which a seed-99 chunk would not match.
        assertTrue(deepBlocks(VirtualChunkGenerator.generateVirtualChunk(TestLevel.WORLD, new class_1923(20_000, -20_000), 5678L))
                .equals(deepBlocks(quarry.getVirtualChunk())), "the chunk mined comes from the seed set last");
    }

    /** Ticks until a chunk is requested; generation takes longer than the check right after the tick. */
    private void untilGenerating(DimensionalQuarryBlockEntity quarry) {
        // Gives up after 100 ticks; the assertion below then reports that status 4 was never
        // reached.
        for (int i = 0; i < 100 && quarry.getStatusId() != 4; i++) {
            cable(quarry).run();
            level.tick(1);
        }
        assertEquals(4, quarry.getStatusId());
    }

    /** The lowest 32 layers, which mining from the top has not reached yet. */
    private static List<class_2680> deepBlocks(class_2791 chunk) {
        List<class_2680> states = new ArrayList<>();
        // y covers the chunk's bottom 32 layers. Each i from 0 to 255 maps to local x = i % 16 and
        // z = i / 16, so i = 17 is local (1, 1).
        for (int y = chunk.method_31607(); y < chunk.method_31607() + 32; y++) {
            for (int i = 0; i < 256; i++) {
                // The local offsets are added to the chunk's corner from method_8326 and
                // method_8328, giving world positions inside the chunk.
                states.add(chunk.method_8320(new class_2338(chunk.method_12004().method_8326() + i % 16, y, chunk.method_12004().method_8328() + i / 16)));
            }
        }
        return states;
    }

    @Test
    void creativeQuarryMinesWithoutEnergy() throws Exception {
        class_2338 pos = new class_2338(204_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = level.place(pos, ModBlocks.CREATIVE_DIMENSIONAL_QUARRY.get());
        // No energy is fed at all, yet the creative quarry mines.
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 2, () -> { });
        // Stored energy stays at its maximum even after blocks are mined.
        assertEquals(quarry.getMaxEnergyStored(), quarry.getEnergyStored());
        assertTrue(TestLevel.count(quarry) >= 2);
    }

    @Test
    void pastTheBottomOfItsChunkItMovesAlongPlusX() throws Exception {
        class_2338 pos = new class_2338(205_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 1, cable(quarry));
        // Jumps to the chunk's last block at local (15, 15) on the lowest y, so the next block
        // mined finishes the chunk.
        quarry.setMineCoordinates(15, TestLevel.WORLD.method_31607(), 15);
        // 205000 >> 4 is 12812, so this waits for chunk x 12813.
        level.tickUntil(() -> quarry.getCurrentChunkX() == (pos.method_10263() >> 4) + 1, cable(quarry));
        assertEquals(pos.method_10260() >> 4, quarry.getCurrentChunkZ());
        // The new chunk starts again at the top layer, and its per-chunk count is reset to zero.
        assertEquals(TestLevel.WORLD.method_31600() - 1, quarry.getMineY());
        assertEquals(0, quarry.getBlocksMinedInChunk());
    }

    @Test
    void savedAndLoadedQuarryKeepsSeedPositionAndProgress() throws Exception {
        class_2338 pos = new class_2338(206_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 2, cable(quarry));
        var registries = TestLevel.WORLD.method_30349();
        DimensionalQuarryBlockEntity loaded = (DimensionalQuarryBlockEntity) class_2586.createFromNbt(pos,
                TestLevel.WORLD.method_8320(pos), quarry.saveNbt(registries), registries);
        assertEquals(1234L, loaded.getQuarrySeed());
        assertEquals(pos, loaded.getPos());
        assertEquals(quarry.getCurrentChunkX(), loaded.getCurrentChunkX());
        assertEquals(quarry.getCurrentChunkZ(), loaded.getCurrentChunkZ());
        assertEquals(quarry.getMineY(), loaded.getMineY());
        assertEquals(quarry.getMineLocalX(), loaded.getMineLocalX());
        assertEquals(quarry.getMineLocalZ(), loaded.getMineLocalZ());
        assertEquals(quarry.getTotalBlocksMined(), loaded.getTotalBlocksMined());
        // Slot contents are saved as well, so the loaded entity holds the same number of items.
        assertEquals(TestLevel.count(quarry), TestLevel.count(loaded));
    }
}
