/*
 * Checks that the quarry menus rebuild longs and signed numbers from 16-bit data slots. data()
 * fills a property container with values for menus built directly, and each getter is compared
 * with the number that was split up. A real chunk quarry, opened by the host player, then proves
 * that one tick of sync gives the client menu the same values, negative chunk coordinates
 * included.
 */
package online.cyvaria.dimensionalquarry.menu;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import org.junit.jupiter.api.Test;

/** Issue 6: the menus rebuild longs and signed values from the data slots the server sends. */
class MenuDataTest {
    static final ExampleHost H = ExampleHost.start();

    /** Data holding the given values from index 0 on. */
    static class_3919 data(int size, long... values) {
        class_3919 data = new class_3919(size);
        for (int i = 0; i < values.length; i++) {
            // Each value is cut to an int, and callers pass 16-bit pieces, so a long must already
            // be split and masked.
            data.method_17391(i, (int) values[i]);
        }
        return data;
    }

    @Test
    void chunkQuarryMenuJoinsSixteenBitPartsAndShowsNegativeChunksAfterSync() {
        long energy = 5_000_000_000L;
        long mined = 3_000_000_000L;
        // The layout expected here: slots 0 to 3 hold the energy low piece first, so 5_000_000_000
        // (0x1_2A05_F200) becomes 0xF200, 0x2A05, 0x0001, 0; slots 4 to 7 give Long.MAX_VALUE from
        // three 0xFFFF pieces and 0x7FFF; slot 17 holds 25, which reads back as 2.5; slots 19 and
        // 20 hold 3_000_000_000 (0xB2D0_5E00) as 0x5E00 and 0xB2D0.
        DimensionalChunkQuarryMenu menu = new DimensionalChunkQuarryMenu(1, null, new class_1277(18),
                data(22, energy & 0xFFFF, energy >>> 16 & 0xFFFF, energy >>> 32 & 0xFFFF, 0, 0xFFFF, 0xFFFF, 0xFFFF, 0x7FFF,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 25, 0, mined & 0xFFFF, mined >>> 16),
                new class_2338(0, 0, 0), 7L, true);
        assertEquals(energy, menu.getEnergyStored());
        assertEquals(Long.MAX_VALUE, menu.getMaxEnergyStored());
        assertEquals(mined, menu.getTotalChunksMined());
        assertEquals(2.5, menu.getMiningSpeed());

        // A chunk quarry at chunk (-40000, -1), opened by the player: its client menu after one sync.
        class_2338 pos = new class_2338(-640_000, 70, -10);
        H.overworld.method_8652(pos, ModBlocks.DIMENSIONAL_CHUNK_QUARRY.get().method_9564(), 3);
        // The player stands next to the block, within reach, so useOnBlock opens the menu.
        H.player.setPos(-639_999.5, 71, -8.5);
        H.player.useOnBlock(pos);
        // A single tick must be enough for the server to send the data slots to the client menu.
        H.tick();
        DimensionalChunkQuarryMenu client = (DimensionalChunkQuarryMenu) H.client.field_1724.currentScreenHandler;
        assertEquals(-40_000, client.getCurrentChunkX());
        assertEquals(-1, client.getCurrentChunkZ());
        assertEquals(500_000_000L, client.getMaxEnergyStored());
        H.client.closeHandledScreen();
    }

    @Test
    void quarryMenuJoinsSixteenBitPieces() {
        long energy = 5_000_000_000L;
        // In this layout a third energy piece of 1 completes 5_000_000_000. The -3 and -7 chunk
        // values are each followed by a -1 high half, so they read back negative. The two -1
        // pieces of the per-block cost are each masked to 0xFFFF, which gives 4_294_967_295.
        DimensionalQuarryMenu menu = new DimensionalQuarryMenu(1, null, new class_1277(10),
                data(23, energy & 0xFFFF, energy >>> 16 & 0xFFFF, energy >>> 32, 0, 0xFFFF, 0xFFFF, 0, 0,
                        -3, -1, -7, -1, -12, 1, 25, 0, -1, -1, 0, 0, 1, 40, 300),
                new class_2338(0, 0, 0), 7L, true);
        assertEquals(energy, menu.getEnergyStored());
        assertEquals(4_294_967_295L, menu.getMaxEnergyStored());
        assertEquals(-3, menu.getCurrentChunkX());
        assertEquals(-7, menu.getCurrentChunkZ());
        assertEquals(-12, menu.getMineY());
        assertEquals(4_294_967_295L, menu.getEnergyCostPerBlock());
        assertEquals(2.5, menu.getMiningSpeed());
        assertTrue(menu.isCreative());
    }
}
