/*
 * Tests the client screens by right-clicking placed blocks through the host player, then reading
 * what each screen renders with the mouse at panel-relative points. Each test uses its own
 * position, at x 9000 to 9300 or far out at x 1,000,000, so the blocks never collide. The quarry
 * test watches the screen follow server state once energy arrives, moves a mined stack out with a
 * shift-click, and copies the seed by clicking. The other tests check upgrade-driven cost and
 * speed, the creative quarry's energy text, the chunk quarry's void toggle and the socket's card
 * slot.
 */
package online.cyvaria.dimensionalquarry.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.registry.registries.RegistrySupplier;
import host.ExampleHost;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalChunkQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.client.screen.*;
import online.cyvaria.dimensionalquarry.item.DimensionBlueprintItem;
import online.cyvaria.dimensionalquarry.menu.*;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import org.junit.jupiter.api.Test;

/** Issue 6: right-clicking a quarry or socket opens its menu and screen (host overworld, x 9000..9300, z -9000). */
class QuarryScreensTest {
    static final ExampleHost H = ExampleHost.start();

    /** Places the block, stands the player beside it and right-clicks it; returns the screen the client shows. */
    static class_465<?> open(class_2338 pos, RegistrySupplier<? extends class_2248> block) {
        H.overworld.method_8652(pos, block.get().method_9564(), 3);
        // The player stands just beside the block, within reach, so useOnBlock hits it the way a
        // real right-click would.
        H.player.setPos(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 2.5);
        H.player.useOnBlock(pos);
        return (class_465<?>) H.client.currentScreen;
    }

    /** Ticks the host until done (giving the quarry's chunk generation, which runs on a worker, up to 20 s). */
    static void tickUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is measured in wall time rather than ticks, because the chunk is generated
        // on a worker.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            H.tick();
            Thread.sleep(1);
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the screen paints with the mouse at panel-relative rx, ry. */
    static List<String> shown(class_465<?> s, int rx, int ry) {
        return H.client.render(s.getX() + rx, s.getY() + ry).texts();
    }

    static boolean click(class_465<?> s, int rx, int ry, int button) {
        return s.method_25402(s.getX() + rx, s.getY() + ry, button);
    }

    @Test
    void quarryScreenFollowsTheQuarryShiftClicksItemsOutAndCopiesTheSeed() throws Exception {
        class_2338 pos = new class_2338(9000, 70, -9000);
        class_465<?> screen = open(pos, ModBlocks.DIMENSIONAL_QUARRY);
        DimensionalQuarryBlockEntity q = (DimensionalQuarryBlockEntity) H.overworld.method_8321(pos);
        DimensionalQuarryMenu menu = (DimensionalQuarryMenu) screen.getScreenHandler();
        assertInstanceOf(DimensionalQuarryScreen.class, screen);
        assertInstanceOf(DimensionalQuarryMenu.class, H.player.currentScreenHandler);
        assertEquals(pos, menu.getBlockPos());
        assertEquals(q.getQuarrySeed(), menu.getQuarrySeed());
        // No energy has been given yet.
        assertTrue(shown(screen, 0, 0).contains("✕ No Pwr"));

        q.getEnergyStorage().receiveEnergy(50_000, false);
        tickUntil(() -> !q.method_5438(0).method_7960());
        // The chunk shown is the block x and z shifted right by 4. 9000 >> 4 is 562, and -9000 >>
        // 4 is -563 because the shift rounds toward negative infinity.
        assertTrue(shown(screen, 0, 0).containsAll(List.of("● Mining", "[562,-563]", "Y: " + q.getMineY())));
        assertEquals(q.getEnergyStored(), menu.getEnergyStored());
        assertTrue(shown(screen, 40, 40).containsAll(List.of("Status: Quarry is actively mining blocks.",
                "Current Chunk: [562, -563]", "Mining Speed: 2.0 blocks/s", "Energy Cost: 100 FE/t",
                "Quarry Seed: " + q.getQuarrySeed())));
        // The percentage is stored energy / 1000 because the capacity is 100,000 FE, so 50,000 FE
        // would show 50.0%.
        assertTrue(shown(screen, 15, 40).contains(String.format(java.util.Locale.ROOT, "Stored: %,d / 100,000 FE (%.1f%%)",
                q.getEnergyStored(), q.getEnergyStored() / 1000.0)));

        class_1799 mined = q.method_5438(0).method_7972();
        // The menu's container shows the same stack as the entity's slot 0.
        assertTrue(class_1799.method_31577(mined, menu.getContainer().method_5438(0)));
        // Matching items already in the player inventory are counted first, so the check holds
        // even if the player held some before.
        int before = count(H.player.getInventory(), mined);
        H.client.field_1774.shiftDown = true;
        // A shift-held click on the first quarry slot moves the whole stack into the player
        // inventory.
        assertTrue(click(screen, 85, 27, 0));
        H.client.field_1774.shiftDown = false;
        assertTrue(q.method_5438(0).method_7960());
        assertEquals(before + mined.method_7947(), count(H.player.getInventory(), mined));

        assertTrue(click(screen, 30, 60, 0));
        assertEquals(String.valueOf(q.getQuarrySeed()), H.client.field_1774.getClipboard());
        List<class_2561> said = H.client.field_1724.getMessages();
        // The last chat message must be the seed-copied key, showing the click was answered.
        assertEquals("gui.dimensionalquarry.seed_copied", said.get(said.size() - 1).getKey());
        H.client.closeHandledScreen();
    }

    static int count(class_1263 inventory, class_1799 like) {
        int n = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            n += class_1799.method_31577(inventory.method_5438(i), like) ? inventory.method_5438(i).method_7947() : 0;
        }
        return n;
    }

    @Test
    void quarryScreenShowsCostSpeedAndChunkPastSixteenBits() {
        class_2338 pos = new class_2338(1_000_000, 70, -700_000);
        // One tier-4 efficiency upgrade directly above and four tier-4 overclock upgrades stacked
        // above it touch in one column. Because they are placed before the quarry, its placement
        // scan finds them.
        H.overworld.method_8652(pos.method_10084(), ModBlocks.EFFICIENCY_UPGRADE_TIER_4.get().method_9564(), 3);
        for (int i = 2; i <= 5; i++) {
            H.overworld.method_8652(pos.add(0, i, 0), ModBlocks.OVERCLOCK_UPGRADE_TIER_4.get().method_9564(), 3);
        }
        class_465<?> screen = open(pos, ModBlocks.DIMENSIONAL_QUARRY);
        // One tick lets the server send the menu data to the screen.
        H.tick();
        // 1,000,000 >> 4 is 62500 and -700,000 >> 4 is -43750. Both lie outside the signed 16-bit
        // range of -32768 to 32767, so they must reach the screen uncut.
        assertTrue(shown(screen, 0, 0).contains("[62500,-43750]"));
        // These upgrades raise the speed from 2.0 blocks/s and the cost from 100 FE/t, the values
        // shown with no upgrades.
        assertTrue(shown(screen, 40, 40).containsAll(List.of("Current Chunk: [62500, -43750]",
                "Mining Speed: 8192.0 blocks/s", "Energy Cost: 100,000 FE/t")));
        H.client.closeHandledScreen();
    }

    @Test
    void creativeQuarryScreenShowsNoEnergyCost() {
        class_465<?> screen = open(new class_2338(9100, 70, -9000), ModBlocks.CREATIVE_DIMENSIONAL_QUARRY);
        H.tick();
        // The menu knows this is the creative quarry, which switches the energy texts below.
        assertTrue(((DimensionalQuarryMenu) screen.getScreenHandler()).isCreative());
        assertTrue(shown(screen, 15, 40).containsAll(List.of("Energy (Creative)", "Infinite energy", "No energy cost")));
        assertTrue(shown(screen, 40, 40).contains("Energy Cost: 0 FE (Creative)"));
        H.client.closeHandledScreen();
    }

    @Test
    void chunkQuarryVoidButtonFlipsTheLabelAndTheQuarry() {
        class_2338 pos = new class_2338(9200, 70, -9000);
        class_465<?> screen = open(pos, ModBlocks.DIMENSIONAL_CHUNK_QUARRY);
        DimensionalChunkQuarryBlockEntity q = (DimensionalChunkQuarryBlockEntity) H.overworld.method_8321(pos);
        DimensionalChunkQuarryMenu menu = (DimensionalChunkQuarryMenu) screen.getScreenHandler();
        H.tick();
        assertInstanceOf(DimensionalChunkQuarryScreen.class, screen);
        // The chunk quarry opens with void on and no power.
        assertTrue(shown(screen, 0, 0).containsAll(List.of("✕ No Pwr", "[575,-563]", "Void: ON")));
        assertTrue(shown(screen, 50, 25).containsAll(List.of("Target Dimension: minecraft:overworld",
                "Seed: " + q.getQuarrySeed() + " (click to copy)")));

        // Label, tooltip and quarry follow each click before any sync; two clicks come back on.
        assertTrue(click(screen, 130, 25, 0));
        assertTrue(shown(screen, 130, 25).containsAll(List.of("Void: OFF", "Disabled: All mined blocks (including stone/dirt)")));
        assertFalse(q.isVoidFiller());
        assertTrue(click(screen, 130, 25, 0));
        assertTrue(shown(screen, 130, 25).containsAll(List.of("Void: ON", "Only ores, gems, and valuable items are kept.")));
        assertTrue(q.isVoidFiller());
        // A change made on the entity itself reaches the menu only after a tick.
        q.setVoidFiller(false);
        H.tick();
        assertFalse(menu.isVoidFiller());
        H.client.closeHandledScreen();
    }

    @Test
    void socketScreenShowsItsCardSlotAndTakesACardByShiftClick() {
        class_465<?> screen = open(new class_2338(9300, 70, -9000), ModBlocks.UPGRADE_SOCKET);
        assertInstanceOf(UpgradeSocketScreen.class, screen);
        assertTrue(shown(screen, 88, 34).containsAll(List.of("No card installed", "Upgrade Card Socket")));

        // Slot 20 of the player inventory gets a blueprint. The screen slot is then found by its
        // item rather than by a fixed index.
        H.player.getInventory().method_5447(20, new class_1799(ModBlocks.DIMENSION_BLUEPRINT.get()));
        H.tick();
        class_1735 slot = screen.getScreenHandler().field_7761.stream()
                .filter(s -> s.method_7677().method_7909() instanceof DimensionBlueprintItem).findFirst().orElseThrow();
        H.client.field_1774.shiftDown = true;
        // Clicks the slot's centre, 8 pixels into it, with shift held, which moves the card into
        // the socket.
        click(screen, slot.x + 8, slot.y + 8, 0);
        H.client.field_1774.shiftDown = false;
        H.tick();
        // After a tick the socket's screen names the installed card and its unattuned target.
        assertTrue(shown(screen, 88, 60).containsAll(List.of("● Dimension Blueprint", "Target: Unattuned",
                "Dimension Blueprint Active")));
        H.client.closeHandledScreen();
    }
}
