/*
 * Measures what one mined block yields under each upgrade. mine() places the upgrade below a
 * quarry, builds a virtual chunk with seed 7, puts the chosen ore at local (0,12,0), points the
 * quarry there and mines once. It then lists the quarry's stacks as "count item". Each test uses a
 * different x in its own chunk, so no quarry picks up another test's upgrade.
 */
package online.cyvaria.dimensionalquarry.upgrade;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.registry.registries.RegistrySupplier;
import host.ExampleHost;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import online.cyvaria.dimensionalquarry.world.VirtualChunkGenerator;
import org.junit.jupiter.api.Test;

/** Issue 5, job 5: fortune, silk touch and auto smelt upgrades change what a quarry gets from a block (x 5200..5300). */
class UpgradeDropsTest {
    static final ExampleHost HOST = ExampleHost.start();
    static final class_3218 W = HOST.overworld;

    /** A quarry at x with the upgrade below it mines one block of its virtual chunk; what lands in its slots. */
    static List<String> mine(int x, RegistrySupplier<? extends class_2248> upgrade, class_2248 block) {
        class_2338 q = new class_2338(x, 70, 5200);
        if (upgrade != null) {
            // The upgrade is placed before the quarry so that the quarry finds it when it is
            // placed.
            W.method_8652(q.add(0, -1, 0), upgrade.get().method_9564(), 3);
        }
        W.method_8652(q, ModBlocks.DIMENSIONAL_QUARRY.get().method_9564(), 3);
        DimensionalQuarryBlockEntity quarry = (DimensionalQuarryBlockEntity) W.method_8321(q);
        // Chunk coordinates are block coordinates shifted right by 4. For x 5200 and z 5200 that
        // gives chunk (325, 325), and x 5232 gives 327.
        int cx = x >> 4;
        int cz = 5200 >> 4;
        class_2791 chunk = VirtualChunkGenerator.generateVirtualChunk(W, cx, cz, 7L);
        // cx << 4 is the chunk's first block, so for x 5200 the ore sits at world (5200, 12,
        // 5200), which is local (0,12,0) and matches setMineCoordinates below.
        chunk.method_12010(new class_2338(cx << 4, 12, cz << 4), block.method_9564(), false);
        // The quarry gets its chunk coordinates, then its chunk, then the mine position, and
        // tryMineNextBlock then mines that one block.
        quarry.setCurrentChunkCoordinates(cx, cz);
        quarry.setVirtualChunk(chunk);
        quarry.setMineCoordinates(0, 12, 0);
        assertTrue(quarry.tryMineNextBlock(W, W.method_8320(q)));
        List<String> got = new ArrayList<>();
        for (int i = 0; i < quarry.method_5439(); i++) {
            class_1799 s = quarry.method_5438(i);
            if (!s.method_7960()) {
                // The string depends on how the item prints, for example "1 minecraft:raw_iron".
                got.add(s.method_7947() + " " + s.method_7909());
            }
        }
        return got;
    }

    @Test
    void withoutUpgradesAnOreGivesItsRawMaterial() {
        assertEquals(List.of("1 minecraft:raw_iron"), mine(5200, null, class_2246.IRON_ORE));
    }

    @Test
    void fortuneGivesMoreOfTheRawMaterial() {
        assertEquals(List.of("4 minecraft:raw_iron"), mine(5232, ModBlocks.FORTUNE_UPGRADE_TIER_3, class_2246.IRON_ORE));
    }

    @Test
    void silkTouchGivesTheOreItself() {
        assertEquals(List.of("1 minecraft:gold_ore"), mine(5296, ModBlocks.SILK_TOUCH_UPGRADE, class_2246.GOLD_ORE));
    }

    @Test
    void autoSmeltSmeltsTheDrops() {
        assertEquals(List.of("1 minecraft:iron_ingot"), mine(5328, ModBlocks.AUTO_SMELT_UPGRADE, class_2246.IRON_ORE));
    }
}
