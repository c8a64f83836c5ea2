/*
 * Tests the blueprint item, which records the dimension it was used in, tells the player, and
 * shows that dimension in its tooltip. It also checks that the item warns when the quarry config
 * blacklists a dimension or leaves it off an enabled whitelist. Each use makes a new player and a
 * new stack, so the messages and the tooltip belong to that use alone. The warning test changes
 * the shared config object in place, so it restores copies of the lists and the flag in a finally
 * block.
 */
package online.cyvaria.dimensionalquarry.item;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.config.QuarryConfigData;
import online.cyvaria.dimensionalquarry.config.QuarryConfigManager;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import org.junit.jupiter.api.Test;

/** Issue 5, job 2: a player right-clicks a dimension blueprint. */
class DimensionBlueprintItemTest {
    /**
     * One host serves all tests in the class, and use creates players in the levels of its server.
     */
    static final ExampleHost HOST = ExampleHost.start();

    /** A player in the level uses a fresh blueprint; returns the stack, the message is the player's last. */
    static class_3222 use(class_5321<class_1937> level) {
        // A new player per call means getMessages holds only this use's messages, so the tests can
        // compare the whole list or read index 0.
        class_3222 player = new class_3222(HOST.server.method_3847(level), "Mapper");
        player.setStackInHand(class_1268.field_5808, new class_1799(ModBlocks.DIMENSION_BLUEPRINT.get()));
        player.useItem(class_1268.field_5808);
        return player;
    }

    static List<String> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        // Tooltip lines are collected as plain strings, with the attune hint or the attuned line
        // first and any warning second, which is why the warnings are read at index 1.
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        return lines.stream().map(class_2561::getString).toList();
    }

    @Test
    void rightClickAttunesToThePlayersDimensionAndTellsThePlayer() {
        class_1799 fresh = new class_1799(ModBlocks.DIMENSION_BLUEPRINT.get());
        assertEquals(List.of("Right-click in any dimension to attune."), tooltip(fresh));
        // A blueprint that has never been used has no attuned dimension.
        assertNull(DimensionBlueprintItem.getAttunedDimension(fresh));

        class_3222 player = use(class_1937.NETHER);
        class_1799 stack = player.method_5998(class_1268.field_5808);
        assertEquals(class_1937.NETHER, DimensionBlueprintItem.getAttunedDimension(stack));
        assertEquals(List.of("Dimension Blueprint attuned to: minecraft:the_nether"),
            player.getMessages().stream().map(class_2561::getString).toList());
        assertEquals(List.of("Attuned Dimension: minecraft:the_nether"), tooltip(stack));
    }

    @Test
    void aBlacklistedOrNotWhitelistedDimensionIsWarnedAbout() {
        QuarryConfigData config = QuarryConfigManager.get();
        // Copies are taken first because the config lists are cleared and filled in place below.
        List<String> black = List.copyOf(config.dimensionBlacklist);
        List<String> white = List.copyOf(config.dimensionWhitelist);
        boolean whiteOn = config.dimensionWhitelistEnabled;
        try {
            config.dimensionBlacklist.clear();
            config.dimensionWhitelist.clear();
            config.dimensionBlacklist.add("minecraft:the_end");
            class_3222 player = use(class_1937.END);
            assertEquals("Dimension Blueprint attuned to: minecraft:the_end (⚠ Blacklisted!)", player.getMessages().get(0).getString());
            assertEquals("⚠ Dimension is blacklisted for quarries!", tooltip(player.method_5998(class_1268.field_5808)).get(1));

            // With the whitelist on and holding only the overworld, the nether counts as not
            // whitelisted, and the message suffix changes to say so.
            config.dimensionWhitelistEnabled = true;
            config.dimensionWhitelist.add("minecraft:overworld");
            player = use(class_1937.NETHER);
            assertEquals("Dimension Blueprint attuned to: minecraft:the_nether (⚠ Not whitelisted!)", player.getMessages().get(0).getString());
            assertEquals("⚠ Dimension is not whitelisted for quarries!", tooltip(player.method_5998(class_1268.field_5808)).get(1));
        } finally {
            // Restoring assigns new ArrayLists holding the saved entries, so later tests get
            // mutable lists with the original contents.
            config.dimensionBlacklist = new ArrayList<>(black);
            config.dimensionWhitelist = new ArrayList<>(white);
            config.dimensionWhitelistEnabled = whiteOn;
        }
    }
}
