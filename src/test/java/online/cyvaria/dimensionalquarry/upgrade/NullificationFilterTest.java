/*
 * Checks how the nullification filter matches item ids and tags and decides what to void in
 * blacklist and whitelist mode, and that the filter survives being written to and read back from a
 * card stack. Ids are accepted with odd case and spaces, and tags with or without a leading '#'.
 */
package online.cyvaria.dimensionalquarry.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.Set;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import org.junit.jupiter.api.Test;

/** Issue 5's rules for the nullification filter: item ids and tags, blacklist and whitelist, kept on the card. */
class NullificationFilterTest {
    static {
        // Static initialisers run in order, so the host starts before the item stacks below are
        // built from the item registry.
        ExampleHost.start();
    }

    static final class_1799 RAW_IRON = new class_1799(class_1802.RAW_IRON);
    static final class_1799 IRON_ORE = new class_1799(class_1802.IRON_ORE);
    static final class_1799 DIAMOND = new class_1799(class_1802.DIAMOND);

    @Test
    void aBlacklistVoidsWhatMatchesByIdOrTagAndAWhitelistTheRest() {
        NullificationFilter f = new NullificationFilter();
        assertFalse(f.shouldVoid(RAW_IRON)); // an empty filter voids nothing, whatever its mode
        f.setWhitelist(true);
        assertFalse(f.shouldVoid(RAW_IRON));

        f.setWhitelist(false);
        // Spaces and upper case must be stripped, so this entry matches the diamond item.
        f.addItemId("  Minecraft:Diamond ");
        // A leading '#' is accepted for tags.
        f.addTagId("#c:ores");
        assertTrue(f.shouldVoid(DIAMOND));
        assertTrue(f.shouldVoid(IRON_ORE));
        assertFalse(f.shouldVoid(RAW_IRON));
        // An empty stack is never voided.
        assertFalse(f.shouldVoid(class_1799.field_8037));

        // Whitelist mode on a non-empty filter turns the result around: matching items are kept
        // and everything else is voided.
        f.setWhitelist(true);
        assertFalse(f.shouldVoid(DIAMOND));
        assertFalse(f.shouldVoid(IRON_ORE));
        assertTrue(f.shouldVoid(RAW_IRON));
    }

    @Test
    void tagsMatchOnlyTheItemsInThem() {
        NullificationFilter f = new NullificationFilter();
        f.addTagId("minecraft:iron_ores");
        // An invalid tag string must not throw, and the valid tag must still match.
        f.addTagId("not a valid tag");
        assertTrue(f.matches(new class_1799(class_1802.DEEPSLATE_IRON_ORE)));
        assertFalse(f.matches(new class_1799(class_1802.GOLD_ORE)));
        // Removal normalises '#' and case the same way adding does, so this removes the tag added
        // above.
        f.removeTagId("#MINECRAFT:iron_ores");
        assertFalse(f.matches(IRON_ORE));
    }

    @Test
    void theFilterIsKeptOnTheCard() {
        class_1799 card = new class_1799(ModBlocks.NULLIFICATION_FILTER.get());
        // A card with nothing stored reads back as an empty filter.
        assertTrue(NullificationFilterItem.getFilter(card).isEmpty());
        NullificationFilter f = new NullificationFilter();
        f.setWhitelist(true);
        f.addItemId("minecraft:coal");
        f.addTagId("c:gems");
        NullificationFilterItem.setFilter(card, f);
        NullificationFilter back = NullificationFilterItem.getFilter(card);
        assertTrue(back.isWhitelist());
        assertEquals(Set.of("minecraft:coal"), back.getItemIds());
        assertEquals(Set.of("c:gems"), back.getTagIds());
    }
}
