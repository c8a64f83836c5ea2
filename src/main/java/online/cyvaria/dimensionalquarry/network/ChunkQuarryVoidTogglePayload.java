/*
 * Carries a client request to turn void filling on or off for the chunk quarry at one position. It
 * is sent as the position followed by a single boolean flag.
 */
package online.cyvaria.dimensionalquarry.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ChunkQuarryVoidTogglePayload(class_2338 pos, boolean voidFiller) implements class_8710 {
    /**
     * The type id joins the mod namespace with a path. Client and server must both use this id so
     * the receiver registered in networking matches it.
     */
    public static final class_8710.class_9154<ChunkQuarryVoidTogglePayload> TYPE = new class_8710.class_9154(class_2960.method_60655("dimensionalquarry", "chunk_quarry_void_toggle"));
    /**
     * The codec order sets the wire order: the position first, then the flag, both rebuilt through
     * the record constructor.
     */
    public static final class_9139<ByteBuf, ChunkQuarryVoidTogglePayload> STREAM_CODEC = class_9139.method_56435(class_2338.field_48404, ChunkQuarryVoidTogglePayload::pos, class_9135.field_48547, ChunkQuarryVoidTogglePayload::voidFiller, ChunkQuarryVoidTogglePayload::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
