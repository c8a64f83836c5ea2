/*
 * Drives the nullification filter screen as a player would, using clicks, typed characters, key
 * presses and wheel scrolls at panel-relative coordinates. It reads back both the rendered texts
 * and the filter stored on the item in the main hand. The single test runs in a fixed order:
 * search by name and add an item, clear the field and search a tag, scroll, add the tag with a
 * right-click menu, check that key 256 leaves the screen open, then press the mode, clear-items
 * and clear-all buttons.
 */
package online.cyvaria.dimensionalquarry.client;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.List;
import java.util.Set;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.client.screen.NullificationScreen;
import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import online.cyvaria.dimensionalquarry.upgrade.NullificationFilter;
import org.junit.jupiter.api.Test;

/** Issue 6: the nullification filter's screen edits the filter held in the player's hand on the server. */
class NullificationScreenTest {
    static final ExampleHost H = ExampleHost.start();
    NullificationScreen screen;

    void click(int rx, int ry, int button) {
        // Positions are offset from the panel's corner, so the test does not depend on window
        // size. The click must report it was handled.
        assertTrue(screen.method_25402(screen.getX() + rx, screen.getY() + ry, button));
    }

    void type(String text) {
        text.chars().forEach(c -> screen.charTyped((char) c, 0));
    }

    List<String> shown(int rx, int ry) {
        return H.client.render(screen.getX() + rx, screen.getY() + ry).texts();
    }

    /** The item id the search list shows in a row's tooltip ("" for an empty row). */
    String idAt(int row) {
        // List rows sit 20 pixels apart, starting at y 50.
        return shown(20, 50 + 20 * row).stream().filter(t -> t.startsWith("minecraft:")).findFirst().orElse("");
    }

    static NullificationFilter held() {
        return NullificationFilterItem.getFilter(H.player.method_5998(class_1268.field_5810));
    }

    @Test
    void searchingClickingAndTheButtonsEditTheHeldFilter() {
        H.player.setStackInHand(class_1268.field_5810, new class_1799(ModBlocks.NULLIFICATION_FILTER.get()));
        H.player.useItem(class_1268.field_5810);
        screen = (NullificationScreen) H.client.currentScreen;
        // The starting mode is remembered, so the toggle can be checked whichever way it starts.
        boolean whitelist = held().isWhitelist();

        // A click on the search field comes first, so the typed text goes into it.
        click(15, 27, 0);
        type("iron_ore");
        assertEquals(Set.of("minecraft:iron_ore", "minecraft:deepslate_iron_ore"), Set.of(idAt(0), idAt(1)));
        // Only two rows match, and the third row is empty.
        assertEquals("", idAt(2));
        String first = idAt(0);
        click(20, 50, 0);
        assertEquals(Set.of(first), held().getItemIds());

        for (int i = 0; i < 8; i++) {
            // Eight presses of key 259 remove the eight characters of iron_ore before the tag
            // search.
            screen.method_25404(259, 0, 0);
        }
        type("#c:ores");
        assertTrue(idAt(0).endsWith("_ore"));
        String second = idAt(1);
        // Scrolling the list down by one makes the former second row the first; the scroll after
        // it restores the list.
        assertTrue(screen.method_25401(screen.getX() + 20, screen.getY() + 50, 0, -1));
        assertEquals(second, idAt(0));
        screen.method_25401(screen.getX() + 20, screen.getY() + 50, 0, 1);
        // A right-click on the first row opens the choice between item and tag, read back by
        // rendering below it.
        click(20, 50, 1);
        assertTrue(shown(30, 80).containsAll(List.of("[ ] ", "#c:ores")));
        click(30, 50 + 19 + 5, 0);
        assertEquals(Set.of("c:ores"), held().getTagIds());
        // Key 256 is reported as handled, yet the screen stays open.
        assertTrue(screen.method_25404(256, 0, 0));
        assertSame(screen, H.client.currentScreen);

        click(150, 25, 0);
        assertEquals(!whitelist, held().isWhitelist());
        // Clearing items removes only item ids; the tag added earlier survives.
        click(235, 47, 0);
        assertEquals(Set.of(), held().getItemIds());
        assertEquals(Set.of("c:ores"), held().getTagIds());
        click(175, 200, 0);
        // Clearing everything empties the filter but keeps the mode chosen earlier.
        assertTrue(held().isEmpty());
        assertEquals(!whitelist, held().isWhitelist());
        H.client.closeHandledScreen();
    }
}
