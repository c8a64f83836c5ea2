/*
 * Round-trips the two payloads through their stream codecs, then sends them from the host player
 * and checks which requests the server handlers refuse. Every send uses the same host player, so
 * its held item and position are set just before each send. The void toggle is accepted only for
 * the chunk quarry's own position, from a player close to it, and a toggle for an unloaded chunk
 * must not load that chunk.
 */
package online.cyvaria.dimensionalquarry.network;

import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.networking.NetworkManager;
import host.ExampleHost;
import io.netty.buffer.Unpooled;
import java.util.List;
import net.minecraft.*;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalChunkQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import org.junit.jupiter.api.Test;

/** Issue 6: the payloads' codecs and what the server handlers refuse (host overworld, x 9400). */
class PayloadsTest {
    static final ExampleHost H = ExampleHost.start();

    @Test
    void codecsKeepTheFieldsAndClampTheHand() {
        // One buffer is reused, and each decode consumes exactly what the previous encode wrote,
        // so the next encode starts at the reader index.
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The values sit at the edges of the world, a far negative x and y -64, to show that the
        // position codec keeps them.
        ChunkQuarryVoidTogglePayload toggle = new ChunkQuarryVoidTogglePayload(new class_2338(-30_000_000, -64, 12), false);
        ChunkQuarryVoidTogglePayload.STREAM_CODEC.encode(buf, toggle);
        assertEquals(toggle, ChunkQuarryVoidTogglePayload.STREAM_CODEC.decode(buf));

        NullificationUpdatePayload update = new NullificationUpdatePayload(class_1268.field_5810, true,
                List.of("minecraft:dirt", "minecraft:stone"), List.of("c:ores"));
        NullificationUpdatePayload.STREAM_CODEC.encode(buf, update);
        assertEquals(update, NullificationUpdatePayload.STREAM_CODEC.decode(buf));

        NullificationUpdatePayload.STREAM_CODEC.encode(buf, update);
        // The reader index now points at the first byte of the third encoding, the hand's ordinal.
        // Writing 7, outside the two hands, must decode as field_5810 instead of failing.
        buf.setByte(buf.readerIndex(), 7); // the hand's ordinal, one var-int byte
        assertEquals(class_1268.field_5810, NullificationUpdatePayload.STREAM_CODEC.decode(buf).hand());
    }

    @Test
    void serverIgnoresAFilterUpdateForAHandWithoutAFilter() {
        class_1799 blueprint = new class_1799(ModBlocks.DIMENSION_BLUEPRINT.get());
        H.player.setStackInHand(class_1268.field_5808, blueprint);
        // The main hand holds a blueprint, not a filter card, so the handler must leave the stack
        // alone.
        NetworkManager.sendToServer(new NullificationUpdatePayload(class_1268.field_5808, true, List.of("minecraft:dirt"), List.of()));
        // assertSame checks the very same instance, so the stack was not replaced with a copy.
        assertSame(blueprint, H.player.method_5998(class_1268.field_5808));
        assertTrue(NullificationFilterItem.getFilter(blueprint).isEmpty());
    }

    @Test
    void voidToggleNeedsAChunkQuarryThereAndAPlayerItAccepts() {
        class_2338 pos = new class_2338(9400, 70, -9000);
        H.overworld.method_8652(pos, ModBlocks.DIMENSIONAL_CHUNK_QUARRY.get().method_9564(), 3);
        DimensionalChunkQuarryBlockEntity quarry = (DimensionalChunkQuarryBlockEntity) H.overworld.method_8321(pos);
        // This puts the player 2.5 blocks from the quarry along z.
        H.player.setPos(9400.5, 71, -8997.5);
        // pos.method_10084() is not the position where the quarry was placed, so the toggle is
        // refused and the void filler stays on.
        NetworkManager.sendToServer(new ChunkQuarryVoidTogglePayload(pos.method_10084(), false));
        assertTrue(quarry.isVoidFiller());

        // At z -8980.5 the player is about 19.5 blocks away, and the handler refuses the toggle
        // even for the right position.
        H.player.setPos(9400.5, 71, -8980.5);
        NetworkManager.sendToServer(new ChunkQuarryVoidTogglePayload(pos, false));
        assertTrue(quarry.isVoidFiller());

        H.player.setPos(9400.5, 71, -8997.5);
        // Same position, player close again: this is the only send that switches the void filler
        // off.
        NetworkManager.sendToServer(new ChunkQuarryVoidTogglePayload(pos, false));
        assertFalse(quarry.isVoidFiller());

        class_2338 unloaded = new class_2338(9_400_000, 70, -9_000_000);
        NetworkManager.sendToServer(new ChunkQuarryVoidTogglePayload(unloaded, true));
        // The handler has to check whether the chunk is loaded before it looks up the block there,
        // or the lookup would load it.
        assertFalse(H.overworld.method_22340(unloaded), "a toggle for an unloaded chunk does not load it");
    }
}
