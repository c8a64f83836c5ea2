/*
 * Boots the example host and checks that mod startup registered every block, item, block entity
 * type and menu, that each menu has a screen factory, that the network receivers exist, and that
 * the creative tab holds its items in order. The constant lists drive all the assertions. BLOCKS
 * feeds both the block and item checks. TAB_ITEMS extends it with the crafting items and is
 * compared whole against the tab. Adding an item to ModBlocks without adding it here, in field
 * order, therefore fails the test.
 */
package online.cyvaria.dimensionalquarry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.menu.MenuRegistry;

import host.ExampleHost;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

import online.cyvaria.dimensionalquarry.registry.ModBlocks;

import org.junit.jupiter.api.Test;

class ModStartTest {
    private static final List<String> UPGRADE_BLOCKS = List.of("overclock_upgrade_tier_1", "overclock_upgrade_tier_2",
            "overclock_upgrade_tier_3", "overclock_upgrade_tier_4", "efficiency_upgrade_tier_1",
            "efficiency_upgrade_tier_2", "efficiency_upgrade_tier_3", "efficiency_upgrade_tier_4",
            "fortune_upgrade_tier_1", "fortune_upgrade_tier_2", "fortune_upgrade_tier_3", "silk_touch_upgrade",
            "auto_smelt_upgrade", "upgrade_socket");
    /**
     * Quarry blocks come first and upgrade blocks after them, matching the order the tab check
     * expects.
     */
    private static final List<String> BLOCKS = Stream.concat(
            Stream.of("dimensional_quarry", "creative_dimensional_quarry", "dimensional_chunk_quarry"),
            UPGRADE_BLOCKS.stream()).toList();
    /** The creative tab's order: the field declaration order in ModBlocks. */
    private static final List<String> TAB_ITEMS = Stream.concat(BLOCKS.stream(), Stream.of("dimension_blueprint",
            "biome_resonance_filter", "nullification_filter", "spatial_singularity_core",
            "subspace_superconductor_matrix", "resonant_flux_capacitor", "zero_point_energy_cell",
            "mineral_attunement_lens", "rift_infusion_core")).toList();
    private static final List<String> BLOCK_ENTITIES = List.of("dimensional_quarry", "dimensional_chunk_quarry",
            "creative_dimensional_quarry", "upgrade_socket");
    private static final List<String> MENUS = List.of("dimensional_quarry", "dimensional_chunk_quarry",
            "upgrade_socket", "nullification");

    /**
     * Every id is put under MOD_ID, so the list entries hold paths only.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655(Dimensionalquarry.MOD_ID, path);
    }

    @Test
    void bootThroughFabricModJsonRegistersEverything() {
        ExampleHost host = ExampleHost.start();
        // Boot must have supplied a config screen factory.
        assertNotNull(host.configScreenFactory);
        for (String block : BLOCKS) {
            assertTrue(class_7923.BLOCK.containsId(id(block)), block);
        }
        for (String item : TAB_ITEMS) {
            assertTrue(class_7923.ITEM.containsId(id(item)), item);
        }
        // The mining tool is checked apart from the others because it is not in TAB_ITEMS. Since
        // the tab comparison is exact, it must not appear in the tab.
        assertTrue(class_7923.ITEM.containsId(id("quarry_mining_tool")));
        for (String type : BLOCK_ENTITIES) {
            assertTrue(class_7923.BLOCK_ENTITY_TYPE.containsId(id(type)), type);
        }
        for (String menu : MENUS) {
            class_3917<?> type = (class_3917<?>) class_7923.SCREEN_HANDLER.get(id(menu));
            assertNotNull(type, menu);
            // A menu type without a registered screen factory fails here, named by its path.
            assertNotNull(MenuRegistry.screenFactory(type), menu);
        }
        assertTrue(NetworkManager.receiverIds().containsAll(List.of(id("nullification_update"),
                id("chunk_quarry_void_toggle"))));

        // The tab's stacks are mapped back to full item ids so they can be compared as strings.
        List<String> tab = CreativeTabRegistry.contents(ModBlocks.TAB.get()).stream()
                .map(stack -> class_7923.ITEM.method_10221(stack.method_7909()).toString()).toList();
        // List equality checks order as well as membership, so swapping two ModBlocks fields
        // breaks this line even though every item is present.
        assertEquals(TAB_ITEMS.stream().map(path -> id(path).toString()).toList(), tab);
    }
}
