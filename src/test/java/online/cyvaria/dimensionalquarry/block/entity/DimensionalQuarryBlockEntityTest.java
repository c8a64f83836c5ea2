package online.cyvaria.dimensionalquarry.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import online.cyvaria.dimensionalquarry.block.DimensionalQuarryBlock;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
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
        assertTrue(quarry.getMineY() < TestLevel.WORLD.method_31600() - 1);
    }

    @Test
    void chestAboveTakesTheDrops() throws Exception {
        class_2338 pos = new class_2338(201_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        class_1263 chest = (class_1263) level.place(pos.method_10084(), class_2246.CHEST);
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 3, cable(quarry));
        assertTrue(quarry.method_5442());
        assertTrue(TestLevel.count(chest) >= 3);
    }

    @Test
    void withoutEnergyItStopsWithStatus2AndLitOff() throws Exception {
        class_2338 pos = new class_2338(202_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 1, cable(quarry));
        level.tickUntil(() -> quarry.getStatusId() == 2, () -> { });
        long mined = quarry.getTotalBlocksMined();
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
        for (int i = 0; i < 40; i++) {
            cable(quarry).run();
            level.tick(1);
        }
        assertEquals(3, quarry.getStatusId());
        assertEquals(0, quarry.getTotalBlocksMined());
        assertFalse(lit(pos));
    }

    @Test
    void creativeQuarryMinesWithoutEnergy() throws Exception {
        class_2338 pos = new class_2338(204_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = level.place(pos, ModBlocks.CREATIVE_DIMENSIONAL_QUARRY.get());
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 2, () -> { });
        assertEquals(quarry.getMaxEnergyStored(), quarry.getEnergyStored());
        assertTrue(TestLevel.count(quarry) >= 2);
    }

    @Test
    void pastTheBottomOfItsChunkItMovesAlongPlusX() throws Exception {
        class_2338 pos = new class_2338(205_000, 80, -200_000);
        DimensionalQuarryBlockEntity quarry = quarry(pos);
        level.tickUntil(() -> quarry.getTotalBlocksMined() >= 1, cable(quarry));
        quarry.setMineCoordinates(15, TestLevel.WORLD.method_31607(), 15);
        level.tickUntil(() -> quarry.getCurrentChunkX() == (pos.method_10263() >> 4) + 1, cable(quarry));
        assertEquals(pos.method_10260() >> 4, quarry.getCurrentChunkZ());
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
        assertEquals(TestLevel.count(quarry), TestLevel.count(loaded));
    }
}
