/*
 * Drives upgrade sockets as a player would. Helpers build a quarry with full energy and a socket
 * east of it, make attuned cards by having a new player use an item at a chosen place, and move
 * cards into the socket through its menu. The quarry's upgrade handler follows the socket's card:
 * it targets a dimension or biome or filters drops while the card is in, and clears the target
 * when the card leaves or the socket breaks. The host player is shared, so tests that open the
 * menu close the screen afterwards.
 */
package online.cyvaria.dimensionalquarry.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.block.entity.UpgradeSocketBlockEntity;
import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.menu.UpgradeSocketMenu;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import online.cyvaria.dimensionalquarry.world.VirtualChunkGenerator;
import org.junit.jupiter.api.Test;

/** Issue 5, job 4: cards in an upgrade socket beside a quarry (x 5400..5600). */
class UpgradeSocketTest {
    static final ExampleHost HOST = ExampleHost.start();
    static final class_3218 W = HOST.overworld;
    static final class_3222 P = HOST.player;

    /** A quarry with energy at q and a socket east of it. */
    static DimensionalQuarryBlockEntity quarryWithSocket(class_2338 q) {
        W.method_8652(q, ModBlocks.DIMENSIONAL_QUARRY.get().method_9564(), 3);
        W.method_8652(q.add(1, 0, 0), ModBlocks.UPGRADE_SOCKET.get().method_9564(), 3);
        DimensionalQuarryBlockEntity quarry = (DimensionalQuarryBlockEntity) W.method_8321(q);
        // Full energy makes sure that nothing but the card decides what the quarry does.
        quarry.getEnergyStorage().receiveEnergy(quarry.getMaxEnergyStored(), false);
        return quarry;
    }

    /** A card used by a player standing in a level at a position (right-click in the air). */
    static class_1799 card(class_1792 item, class_5321<class_1937> level, class_2338 at) {
        // Each card gets its own player, so the shared player's inventory stays untouched, and
        // that player's level decides what a blueprint attunes to.
        class_3222 user = new class_3222(HOST.server.method_3847(level), "CardMaker");
        // The position matters for the biome filter, which is expected to take the biome at that
        // spot.
        user.setPos(at.method_10263(), at.method_10264(), at.method_10260());
        user.setStackInHand(class_1268.field_5808, new class_1799(item));
        // The stack returned by the use is the attuned card.
        return user.useItem(class_1268.field_5808).getValue();
    }

    /** The player right-clicks the socket and shift-clicks the card from hotbar slot 0 into it. */
    static UpgradeSocketMenu insertThroughMenu(class_2338 socket, class_1799 card) {
        P.getInventory().method_5447(0, card);
        // Right-clicking the socket has to return CONSUME and open its menu.
        assertEquals(class_1269.CONSUME, P.useOnBlock(socket));
        UpgradeSocketMenu menu = (UpgradeSocketMenu) P.currentScreenHandler;
        // The menu's slot 0 is the socket, slots 1 to 27 are the main inventory and 28 to 36 the
        // hotbar, so 28 is hotbar slot 0.
        menu.clickSlot(28, 0, true, P);
        return menu;
    }

    static void tickUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 4000 ticks. Every 50th tick sleeps 1 ms and the others sleep 0, which yields the
        // thread. The final assert fails if the condition is never met.
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            HOST.tick();
            Thread.sleep(i % 50 == 0 ? 1 : 0);
        }
        assertTrue(done.getAsBoolean());
    }

    static List<class_1792> items(class_1263 inv) {
        List<class_1792> out = new ArrayList<>();
        for (int i = 0; i < inv.method_5439(); i++) {
            if (!inv.method_5438(i).method_7960()) {
                out.add(inv.method_5438(i).method_7909());
            }
        }
        return out;
    }

    @Test
    void aBlueprintInTheSocketMakesTheQuarryMineThatDimensionUntilTakenOut() throws InterruptedException {
        class_2338 q = new class_2338(5400, 70, 5400);
        DimensionalQuarryBlockEntity quarry = quarryWithSocket(q);
        UpgradeSocketMenu menu = insertThroughMenu(q.add(1, 0, 0),
            card(ModBlocks.DIMENSION_BLUEPRINT.get(), class_1937.NETHER, q));
        // The card has left hotbar slot 0, so the menu moved it and did not copy it.
        assertTrue(P.getInventory().method_5438(0).method_7960());
        assertEquals(class_1937.NETHER, quarry.getUpgradeHandler().getTargetDimension());

        tickUntil(() -> quarry.getTotalBlocksMined() > 0);
        // The item list is the failure text, showing what was mined.
        assertTrue(items(quarry).contains(class_1802.field_8328), items(quarry).toString());

        menu.clickSlot(0, 0, true, P); // shift-click the card back out
        // Shift-clicking out of slot 0 places the card in inventory slot 8, the last hotbar slot
        // and menu slot 36.
        assertEquals(ModBlocks.DIMENSION_BLUEPRINT.get(), P.getInventory().method_5438(8).method_7909());
        assertNull(quarry.getUpgradeHandler().getTargetDimension());
        P.getInventory().method_5448();
        HOST.client.closeHandledScreen();
    }

    @Test
    void aBiomeFilterInTheSocketMakesTheQuarryMineThatBiome() throws InterruptedException {
        class_2338 q = new class_2338(5440, 70, 5400);
        DimensionalQuarryBlockEntity quarry = quarryWithSocket(q);
        class_2338 desert = q;
        // Steps east 64 blocks at a time until the biome's path is "desert". The filter card is
        // made at that spot.
        while (!W.method_23753(desert).method_40230().get().method_29177().getPath().equals("desert")) {
            desert = desert.add(64, 0, 0);
        }
        class_5321<class_1959> own = W.method_23753(q).method_40230().get();
        // The quarry's own biome is not desert, so a desert chunk can only come from the filter.
        assertNotEquals("desert", own.method_29177().getPath());
        insertThroughMenu(q.add(1, 0, 0), card(ModBlocks.BIOME_RESONANCE_FILTER.get(), class_1937.field_25179, desert));
        assertEquals("minecraft:desert", quarry.getUpgradeHandler().getTargetBiome().method_29177().toString());

        tickUntil(() -> quarry.getVirtualChunk() != null);
        class_2791 chunk = quarry.getVirtualChunk();
        // Biomes are stored per 4-block cell, so block coordinates are shifted right by 2, and y
        // 16 is block height 64.
        assertEquals("minecraft:desert", chunk.method_16359(q.method_10263() >> 2, 16, q.method_10260() >> 2)
            .method_40230().get().method_29177().toString());
        HOST.client.closeHandledScreen();
    }

    @Test
    void aNullificationFilterInTheSocketVoidsWhatItMatches() {
        class_2338 q = new class_2338(5480, 70, 5400);
        DimensionalQuarryBlockEntity quarry = quarryWithSocket(q);
        class_1799 filterCard = new class_1799(ModBlocks.NULLIFICATION_FILTER.get());
        NullificationFilter filter = new NullificationFilter();
        // The '#' is stripped, which is why the stored tag id is "c:raw_materials".
        filter.addTagId("#c:raw_materials");
        NullificationFilterItem.setFilter(filterCard, filter);
        P.getInventory().method_5447(3, filterCard);
        P.useOnBlock(q.add(1, 0, 0));
        UpgradeSocketMenu menu = (UpgradeSocketMenu) P.currentScreenHandler;
        // Menu slot 31 is hotbar slot 3, where the card was put, and an ordinary click and place
        // must apply the filter too, not only a shift-click.
        menu.clickSlot(31, 0, false, P); // pick the card up, then put it into the socket slot
        menu.clickSlot(0, 0, false, P);
        assertEquals(Set.of("c:raw_materials"), quarry.getUpgradeHandler().getNullificationFilter().getTagIds());

        int cx = q.method_10263() >> 4;
        int cz = q.method_10260() >> 4;
        // Seed 3, iron ore at local (0,5,0) and diamond ore at (1,5,0), the quarry starting at the
        // first. The raw iron from the iron ore matches c:raw_materials and is voided, so only the
        // diamond stays.
        class_2791 chunk = VirtualChunkGenerator.generateVirtualChunk(W, cx, cz, 3L);
        chunk.method_12010(new class_2338(cx << 4, 5, cz << 4), class_2246.IRON_ORE.method_9564(), false);
        chunk.method_12010(new class_2338((cx << 4) + 1, 5, cz << 4), class_2246.DIAMOND_ORE.method_9564(), false);
        quarry.setCurrentChunkCoordinates(cx, cz);
        quarry.setVirtualChunk(chunk);
        quarry.setMineCoordinates(0, 5, 0);
        assertTrue(quarry.tryMineNextBlock(W, W.method_8320(q)));
        assertTrue(quarry.tryMineNextBlock(W, W.method_8320(q)));
        assertEquals(List.of(class_1802.DIAMOND), items(quarry));
        HOST.client.closeHandledScreen();
    }

    @Test
    void breakingTheSocketDropsTheCardAndClearsTheTarget() {
        class_2338 q = new class_2338(5520, 70, 5400);
        DimensionalQuarryBlockEntity quarry = quarryWithSocket(q);
        class_1799 blueprint = card(ModBlocks.DIMENSION_BLUEPRINT.get(), class_1937.END, q);
        ((UpgradeSocketBlockEntity) W.method_8321(q.add(1, 0, 0))).method_5447(0, blueprint);
        assertEquals(class_1937.END, quarry.getUpgradeHandler().getTargetDimension());

        // The socket is broken through the level with the shared player as the breaker.
        W.method_30093(q.add(1, 0, 0), true, P, 512);
        // The dropped stack must equal the blueprint, including its attuned dimension.
        assertTrue(W.getDroppedItems().stream().anyMatch(s -> class_1799.method_31577(s, blueprint)));
        assertNull(quarry.getUpgradeHandler().getTargetDimension());
    }

    @Test
    void aSavedAndLoadedSocketKeepsItsCard() {
        class_2338 s = new class_2338(5600, 70, 5400);
        W.method_8652(s, ModBlocks.UPGRADE_SOCKET.get().method_9564(), 3);
        UpgradeSocketBlockEntity socket = (UpgradeSocketBlockEntity) W.method_8321(s);
        // The biome filter is made by a player in the nether at this position, so it records a
        // nether biome.
        socket.method_5447(0, card(ModBlocks.BIOME_RESONANCE_FILTER.get(), class_1937.NETHER, s));
        class_2487 nbt = socket.saveNbt(W.method_30349());
        UpgradeSocketBlockEntity loaded = (UpgradeSocketBlockEntity) class_2586.createFromNbt(s, W.method_8320(s), nbt, W.method_30349());
        assertEquals(socket.getUpgradeData(), loaded.getUpgradeData());
        // The socket's upgrade data is a registry key, here the nether_wastes biome.
        assertEquals("minecraft:nether_wastes", ((class_5321<?>) loaded.getUpgradeData()).method_29177().toString());
    }

    @Test
    void theSocketTakesOnlyCards() {
        class_2338 q = new class_2338(5560, 70, 5400);
        quarryWithSocket(q);
        UpgradeSocketBlockEntity socket = (UpgradeSocketBlockEntity) W.method_8321(q.add(1, 0, 0));
        class_1799 cobble = new class_1799(class_1802.field_20412, 5);
        // A hopper-style insert from above hands back all 5 cobblestone, so nothing entered the
        // socket.
        assertEquals(5, class_2614.method_11260(null, socket, cobble, class_2350.field_11033).method_7947());
        assertTrue(socket.method_5442());
        // This item is not a card and is rejected.
        assertFalse(UpgradeSocketMenu.isValidCard(new class_1799(ModBlocks.SPATIAL_SINGULARITY_CORE.get())));
        for (var card : List.of(ModBlocks.DIMENSION_BLUEPRINT, ModBlocks.BIOME_RESONANCE_FILTER, ModBlocks.NULLIFICATION_FILTER)) {
            // Each of the three card types can be inserted from above into slot 0.
            assertTrue(socket.method_5492(0, new class_1799(card.get()), class_2350.UP));
        }
        // a non-card shift-clicked in the menu stays among the player's slots
        P.getInventory().method_5447(0, new class_1799(class_1802.field_20412, 7));
        P.useOnBlock(q.add(1, 0, 0));
        // Shift-clicking from hotbar slot 0 moves the cobblestone into the main inventory, not
        // into the socket.
        P.currentScreenHandler.clickSlot(28, 0, true, P);
        assertTrue(socket.method_5442());
        // Inventory slot 9 is the first main-inventory slot, where the shift-click put the 7
        // cobblestone.
        assertEquals(7, P.getInventory().method_5438(9).method_7947());
        P.getInventory().method_5448();
        HOST.client.closeHandledScreen();
    }
}
