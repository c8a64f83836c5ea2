/*
 * Runs the chunk quarry in the live host overworld. Each test places one quarry at its own
 * far-apart x, fixes its seed, feeds energy each tick through cable, and waits for a counter or a
 * status. Together the tests pin down a mining cycle: a whole chunk's loot is kept or refused as
 * one, filler is voided by default, and the chunk x advances by one per mined chunk. Status 2 or 3
 * leaves energy, items and chunk position untouched. TestLevel removes the placed blocks after
 * each test.
 */
package online.cyvaria.dimensionalquarry.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import online.cyvaria.dimensionalquarry.block.DimensionalChunkQuarryBlock;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 4: the chunk quarry mines a whole virtual chunk per cycle and pushes its loot out. */
class DimensionalChunkQuarryBlockEntityTest {
    /**
     * Drops a seeded chunk is expected to yield; the first test needs only one of them to appear.
     */
    private static final Set<class_1792> ORES = Set.of(class_1802.COAL, class_1802.RAW_IRON, class_1802.RAW_GOLD, class_1802.DIAMOND);

    private final TestLevel level = new TestLevel();

    @AfterEach
    void clear() {
        level.clear();
    }

    private DimensionalChunkQuarryBlockEntity quarry(class_2338 pos) {
        DimensionalChunkQuarryBlockEntity quarry = level.place(pos, ModBlocks.DIMENSIONAL_CHUNK_QUARRY.get());
        // A fixed seed makes the generated chunk, and so the loot, the same on every run.
        quarry.setQuarrySeed(4321L);
        return quarry;
    }

    private static Runnable cable(DimensionalChunkQuarryBlockEntity quarry) {
        // Passing false stores the energy rather than simulating it. The amount far exceeds one
        // cycle, so energy is never what stops mining in the tests that use this.
        return () -> quarry.getEnergyStorage().receiveEnergy(100_000_000L, false);
    }

    private static boolean lit(class_2338 pos) {
        return TestLevel.WORLD.method_8320(pos).method_11654(DimensionalChunkQuarryBlock.LIT);
    }

    @Test
    void chunkQuarryMinesItsChunkKeepingOresAndVoidingFiller() throws Exception {
        class_2338 pos = new class_2338(300_000, 80, -300_000);
        DimensionalChunkQuarryBlockEntity quarry = quarry(pos);
        level.tickUntil(() -> quarry.getTotalChunksMined() >= 1, cable(quarry));
        List<class_1799> stacks = TestLevel.stacks(quarry);
        assertTrue(stacks.stream().anyMatch(stack -> ORES.contains(stack.method_7909())));
        assertTrue(stacks.stream().noneMatch(stack -> DimensionalChunkQuarryBlockEntity.COMMON_FILLER_ITEMS.contains(stack.method_7909())));
        // 16 * 16 * 64 is 16,384. A total above that proves voided filler still counts toward
        // blocks mined.
        assertTrue(quarry.getTotalBlocksMined() > 16 * 16 * 64, "filler blocks count as mined");
        // The chunk x starts at the block x shifted right by 4 and grows by one per chunk. For
        // example, 300000 >> 4 is 18750, so after one chunk it is 18751.
        assertEquals((pos.method_10263() >> 4) + quarry.getTotalChunksMined(), quarry.getCurrentChunkX());
        assertTrue(lit(pos));
    }

    @Test
    void withVoidFillerOffLootThatDoesNotFitAsAWholeIsNotMined() throws Exception {
        class_2338 pos = new class_2338(301_000, 80, -300_000);
        DimensionalChunkQuarryBlockEntity quarry = quarry(pos);
        quarry.setVoidFiller(false);
        // One empty slot: each loot stack would fit alone, the chunk's loot together does not.
        for (int slot = 1; slot < quarry.method_5439(); slot++) {
            // Slot 0 stays the only empty slot, filled around it with full stacks.
            quarry.method_5447(slot, new class_1799(class_1802.field_20412, 64));
        }
        // Waiting for status 3 means the quarry refused the chunk instead of mining it.
        level.tickUntil(() -> quarry.getStatusId() == 3, cable(quarry));
        assertEquals(0, quarry.getTotalChunksMined());
        assertEquals(pos.method_10263() >> 4, quarry.getCurrentChunkX());
        // 17 * 64 is the original fill, unchanged, so no partial loot was inserted into the free
        // slot.
        assertEquals(17 * 64, TestLevel.count(quarry));
        assertFalse(lit(pos));
    }

    /** Issue 11: a neighbour that refuses the quarry's items is no room for its loot. */
    @Test
    void aFullQuarryBesideANeighbourThatRefusesItsItemsMinesNothingAndLosesNothing() throws Exception {
        class_2338 pos = new class_2338(305_000, 80, -300_000);
        DimensionalChunkQuarryBlockEntity quarry = quarry(pos);
        for (int slot = 0; slot < quarry.method_5439(); slot++) {
            quarry.method_5447(slot, new class_1799(class_1802.field_20412, 64));
        }
        // The neighbour to the east is another chunk quarry, which gives the full quarry no space
        // to push into.
        DimensionalChunkQuarryBlockEntity refusing = level.place(pos.method_10093(class_2350.EAST), ModBlocks.DIMENSIONAL_CHUNK_QUARRY.get());
        level.tickUntil(() -> quarry.getStatusId() == 3 || quarry.getTotalChunksMined() > 0, cable(quarry));
        assertEquals(0, quarry.getTotalChunksMined());
        assertEquals(pos.method_10263() >> 4, quarry.getCurrentChunkX());
        // All 18 slots still hold their full stacks, so nothing was mined, moved or lost.
        assertEquals(18 * 64, TestLevel.count(quarry));
        // The neighbour still reports method_5442, so nothing was pushed into it.
        assertTrue(refusing.method_5442());
    }

    @Test
    void withLessEnergyThanOneTickItStopsWithStatus2() {
        class_2338 pos = new class_2338(302_000, 80, -300_000);
        DimensionalChunkQuarryBlockEntity quarry = quarry(pos);
        // 1,000,000 FE is less than one tick of chunk mining, so the quarry must stop at status 2.
        quarry.getEnergyStorage().receiveEnergy(1_000_000L, false);
        level.tick(30);
        assertEquals(2, quarry.getStatusId());
        // The stored energy is exactly the same after 30 ticks, so nothing was drawn for a cycle
        // that could not finish.
        assertEquals(1_000_000L, quarry.getEnergyStorage().getEnergyStored());
        assertEquals(0, quarry.getTotalChunksMined());
        assertFalse(lit(pos));
    }

    @Test
    void slotItemsMoveIntoAChestBeside() {
        class_2338 pos = new class_2338(303_000, 80, -300_000);
        DimensionalChunkQuarryBlockEntity quarry = quarry(pos);
        quarry.method_5447(0, new class_1799(class_1802.DIAMOND, 5));
        quarry.method_5447(1, new class_1799(class_1802.RAW_IRON, 64));
        class_1263 chest = (class_1263) level.place(pos.method_10093(class_2350.EAST), class_2246.CHEST);
        // No energy is given, so nothing is mined. The single tick moves both slots out: 5 + 64 =
        // 69 items reach the chest.
        level.tick(1);
        assertTrue(quarry.method_5442());
        assertEquals(69, TestLevel.count(chest));
    }

    @Test
    void savedAndLoadedChunkQuarryKeepsSeedChunkTotalsAndVoidFiller() throws Exception {
        class_2338 pos = new class_2338(304_000, 80, -300_000);
        DimensionalChunkQuarryBlockEntity quarry = quarry(pos);
        level.tickUntil(() -> quarry.getTotalChunksMined() >= 1, cable(quarry));
        // Void filler is turned off only after mining, so the saved tag must carry a non-default
        // value.
        quarry.setVoidFiller(false);
        var registries = TestLevel.WORLD.method_30349();
        // createFromNbt builds a fresh entity from the saved tag, so any field that saveNbt leaves
        // out would come back at its default.
        DimensionalChunkQuarryBlockEntity loaded = (DimensionalChunkQuarryBlockEntity) class_2586.createFromNbt(pos,
                TestLevel.WORLD.method_8320(pos), quarry.saveNbt(registries), registries);
        assertEquals(4321L, loaded.getQuarrySeed());
        assertEquals(quarry.getCurrentChunkX(), loaded.getCurrentChunkX());
        assertEquals(quarry.getCurrentChunkZ(), loaded.getCurrentChunkZ());
        assertEquals(quarry.getTotalChunksMined(), loaded.getTotalChunksMined());
        assertEquals(quarry.getTotalBlocksMined(), loaded.getTotalBlocksMined());
        assertFalse(loaded.isVoidFiller());
    }
}
