package online.cyvaria.dimensionalquarry.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import host.ExampleHost;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

/** Issue 3: VirtualChunkGenerator's public calls generate a virtual chunk from a seed. */
class VirtualChunkGeneratorTest {
    private static final class_3218 WORLD = ExampleHost.start().overworld;
    private static final class_1923 POS = new class_1923(-7000, 7000);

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
        class_2791 async = VirtualChunkGenerator.generateVirtualChunkAsync(WORLD, POS, 11L).get(30, TimeUnit.SECONDS);
        assertEquals(POS, async.method_12004());
        assertEquals(blocks(VirtualChunkGenerator.generateVirtualChunk(WORLD, POS, 11L)), blocks(async));
    }

    @Test
    void toLevelChunkTurnsTheVirtualChunkIntoALevelChunk() {
        class_2791 proto = VirtualChunkGenerator.generateVirtualChunk(WORLD, POS, 11L);
        class_2818 levelChunk = VirtualChunkGenerator.toLevelChunk(WORLD, proto);
        assertEquals(POS, levelChunk.method_12004());
        assertEquals(blocks(proto), blocks(levelChunk));
        assertSame(levelChunk, VirtualChunkGenerator.toLevelChunk(WORLD, levelChunk));
    }
}
