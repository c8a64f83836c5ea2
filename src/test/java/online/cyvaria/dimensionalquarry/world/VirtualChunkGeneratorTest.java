/*
 * Checks VirtualChunkGenerator against the overworld of ExampleHost: the same seed rebuilds the
 * same blocks and another seed changes them, the async overload and the one taking POS's two
 * fields match the plain call, a VirtualWorldGenRegion reads biomes from the chunk its lookup
 * gives for each spot, and toLevelChunk keeps blocks and block entities. Chunks are compared
 * through blocks(), position by position.
 */
package online.cyvaria.dimensionalquarry.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleHost;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import net.minecraft.ChestBlockEntity;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2843;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

/** Issue 3: VirtualChunkGenerator's public calls generate a virtual chunk from a seed. */
class VirtualChunkGeneratorTest {
    /**
     * start() builds the host on its first call only, so all tests share this world and everything
     * the mod registered.
     */
    private static final class_3218 WORLD = ExampleHost.start().overworld;
    private static final class_1923 POS = new class_1923(-7000, 7000);

    /**
     * Order is y outermost, then z, then x, with y from method_31607 up to but not including
     * method_31600; the columns come from POS, not from the chunk's own position, so this fits
     * only chunks at POS.
     */
    private static List<class_2680> blocks(class_2791 chunk) {
        List<class_2680> states = new ArrayList<>();
        for (int y = chunk.method_31607(); y < chunk.method_31600(); y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    states.add(chunk.method_8320(new class_2338(POS.method_8326() + x, y, POS.method_8328() + z)));
                }
            }
        }
        return states;
    }

    @Test
    void sameSeedGivesSameBlocksAndAnotherSeedOthers() {
        List<class_2680> first = blocks(VirtualChunkGenerator.generateVirtualChunk(WORLD, POS, 11L));
        assertEquals(first, blocks(VirtualChunkGenerator.generateVirtualChunk(WORLD, POS.field_9181, POS.field_9180, 11L)));
        assertNotEquals(first, blocks(VirtualChunkGenerator.generateVirtualChunk(WORLD, POS, 12L)));
    }

    @Test
    void asyncOverloadCompletesWithTheSameChunk() throws Exception {
        // get waits at most 30 seconds and then throws TimeoutException, so a stuck generation
        // fails the test instead of hanging it.
        class_2791 async = VirtualChunkGenerator.generateVirtualChunkAsync(WORLD, POS, 11L).get(30, TimeUnit.SECONDS);
        assertEquals(POS, async.method_12004());
        assertEquals(blocks(VirtualChunkGenerator.generateVirtualChunk(WORLD, POS, 11L)), blocks(async));
    }

    @Test
    void aRegionTakesEachBiomeFromTheChunkHoldingIt() {
        class_1923 west = new class_1923(0, 0);
        class_1923 east = new class_1923(1, 0);
        Map<class_1923, class_2791> chunks = Map.of(
                west, VirtualChunkGenerator.generateVirtualChunk(WORLD, west, class_2806.field_12795, 11L, biome("desert")),
                east, VirtualChunkGenerator.generateVirtualChunk(WORLD, east, class_2806.field_12795, 11L, biome("taiga")));
        // The region's own chunk is west; chunks::get gives east for (1, 0) and null for any other
        // position.
        VirtualWorldGenRegion region = new VirtualWorldGenRegion(WORLD, null, null, chunks.get(west), chunks::get);
        // For first coordinate 5 the region must give the very object east's chunk gives, and for
        // 3 the one west's gives, so it cannot answer every query from its own chunk.
        assertSame(chunks.get(east).method_16359(5, 16, 2).comp_349(), region.method_22387(5, 16, 2).comp_349());
        assertSame(chunks.get(west).method_16359(3, 16, 2).comp_349(), region.method_22387(3, 16, 2).comp_349());
    }

    private static class_5321<class_1959> biome(String path) {
        return class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(path));
    }

    @Test
    void aChestSetInAProtoChunkHasItsBlockEntityInTheLevelChunk() {
        // Made directly, not generated, so the chest set below is the only block entity the test
        // adds.
        VirtualProtoChunk proto = new VirtualProtoChunk(POS, class_2843.field_12950, WORLD, WORLD.method_30349().method_30530(class_7924.field_41236), null);
        VirtualWorldGenRegion region = new VirtualWorldGenRegion(WORLD, null, null, proto, pos -> pos.equals(POS) ? proto : null);
        class_2338 at = new class_2338(POS.method_8326() + 3, 10, POS.method_8328() + 4);
        assertTrue(region.method_30092(at, class_2246.CHEST.method_9564(), 3, 512));
        assertTrue(VirtualChunkGenerator.toLevelChunk(WORLD, proto).method_8321(at) instanceof ChestBlockEntity);
    }

    @Test
    void toLevelChunkTurnsTheVirtualChunkIntoALevelChunk() {
        class_2791 proto = VirtualChunkGenerator.generateVirtualChunk(WORLD, POS, 11L);
        class_2818 levelChunk = VirtualChunkGenerator.toLevelChunk(WORLD, proto);
        assertEquals(POS, levelChunk.method_12004());
        assertEquals(blocks(proto), blocks(levelChunk));
        // A chunk that already is a class_2818 comes back as the same instance, not a copy.
        assertSame(levelChunk, VirtualChunkGenerator.toLevelChunk(WORLD, levelChunk));
    }
}
