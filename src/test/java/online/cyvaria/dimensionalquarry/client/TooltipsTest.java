/*
 * Checks the hover text of the chunk quarry item and of six crafting component items, read as
 * plain strings. Each item goes into a fresh stack and is asked for its tooltip lines with the
 * basic flag and the default context. The lines are then compared to fixed English text.
 */
package online.cyvaria.dimensionalquarry.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.registry.registries.RegistrySupplier;
import host.ExampleHost;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import org.junit.jupiter.api.Test;

/** Issue 6: the tooltips of the chunk quarry item and of the crafting components. */
class TooltipsTest {
    static {
        // The host has to be running before any registry supplier is read, so it is started when
        // the class loads.
        ExampleHost.start();
    }

    static List<String> tooltip(RegistrySupplier<? extends class_1792> item) {
        List<class_2561> lines = new ArrayList<>();
        class_1799 stack = new class_1799(item.get());
        // The lines list starts empty, so after this call it holds only what the item itself
        // appends.
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        return lines.stream().map(class_2561::getString).toList();
    }

    @Test
    void chunkQuarryItemAndCraftingComponentsShowTheirLines() {
        List<String> chunk = tooltip(ModBlocks.DIMENSIONAL_CHUNK_QUARRY_ITEM);
        assertEquals("Excavates 16x16 chunks from bedrock to sky in single cycles.", chunk.get(0));
        assertTrue(chunk.containsAll(List.of("• Base Cycle: 20 ticks",
                "• Base Power: 50,000,000 FE/t (Min Floor: 5M FE/t)",
                "• Storage: 18 output slots + omni-directional auto-ejection")));
        for (RegistrySupplier<? extends class_1792> part : List.of(ModBlocks.SPATIAL_SINGULARITY_CORE,
                ModBlocks.SUBSPACE_SUPERCONDUCTOR_MATRIX, ModBlocks.RESONANT_FLUX_CAPACITOR, ModBlocks.ZERO_POINT_ENERGY_CELL,
                ModBlocks.MINERAL_ATTUNEMENT_LENS, ModBlocks.RIFT_INFUSION_CORE)) {
            List<String> lines = tooltip(part);
            assertTrue(lines.size() >= 3, part.getId() + " " + lines);
            // Only the last line is pinned down, whatever description lines come above it.
            assertEquals("Crafting Component", lines.get(lines.size() - 1), part.getId().toString());
        }
    }
}
