/*
 * A player at a series of x positions right-clicks with a biome resonance filter. The item's
 * stored biome, the chat message and the tooltip are checked against the biome at the player's
 * block. A fresh filter shows how to attune and has no biome.
 */
package online.cyvaria.dimensionalquarry.item;

import static org.junit.jupiter.api.Assertions.*;

import host.ExampleHost;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import org.junit.jupiter.api.Test;

/** Issue 5, job 3: a player right-clicks a biome resonance filter where it stands (x 5700..). */
class BiomeResonanceFilterItemTest {
    static final ExampleHost HOST = ExampleHost.start();

    @Test
    void rightClickAttunesToTheBiomeAtThePlayerAndTellsThePlayer() {
        class_3222 player = new class_3222(HOST.overworld, "Sampler");
        class_1799 stack = new class_1799(ModBlocks.BIOME_RESONANCE_FILTER.get());
        player.setStackInHand(class_1268.field_5810, stack);
        List<String> seen = new ArrayList<>();
        // x grows by 96 from 5700 until two different biomes have been sampled, so attuning an
        // already attuned filter is covered too.
        for (int x = 5700; seen.size() < 2; x += 96) {
            player.setPos(x + 0.5, 80, 5700.5);
            String biome = HOST.overworld.method_23753(player.method_24515()).method_40230().get().method_29177().toString();
            player.useItem(class_1268.field_5810);
            // The same stack object must stay in the hand, so attuning changes the stack in place.
            assertSame(stack, player.method_5998(class_1268.field_5810));
            assertEquals(biome, BiomeResonanceFilterItem.getAttunedBiome(stack).method_29177().toString());
            assertEquals("Biome Resonance attuned to: " + biome, player.getMessages().getLast().getString());
            List<class_2561> lines = new ArrayList<>();
            stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
            // Once attuned, the tooltip is exactly one line.
            assertEquals(List.of("Attuned Biome: " + biome), lines.stream().map(class_2561::getString).toList());
            if (!seen.contains(biome)) {
                seen.add(biome);
            }
        }
    }

    @Test
    void anUnattunedFilterSaysHowToAttune() {
        class_1799 stack = new class_1799(ModBlocks.BIOME_RESONANCE_FILTER.get());
        List<class_2561> lines = new ArrayList<>();
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        assertEquals("Right-click in any biome to sample & attune.", lines.get(0).getString());
        // An unattuned stack yields null rather than a default biome.
        assertNull(BiomeResonanceFilterItem.getAttunedBiome(stack));
    }
}
