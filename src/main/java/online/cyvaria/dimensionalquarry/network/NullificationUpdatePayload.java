/*
 * Carries a client's edited filter settings to the server: the hand holding the filter item,
 * whether the filter is a whitelist, and its item and tag id lists. The codec writes the fields in
 * that order and rebuilds them through the record constructor.
 */
package online.cyvaria.dimensionalquarry.network;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record NullificationUpdatePayload(class_1268 hand, boolean whitelist, List<String> itemIds, List<String> tagIds) implements class_8710 {
    public static final class_8710.class_9154<NullificationUpdatePayload> TYPE = new class_8710.class_9154(class_2960.method_60655("dimensionalquarry", "nullification_update"));
    // The hand is sent as its ordinal; clamping keeps a bad ordinal from indexing outside the enum.
    public static final class_9139<ByteBuf, NullificationUpdatePayload> STREAM_CODEC = class_9139.method_56905(class_9135.field_48550.method_56432(i -> class_1268.values()[Math.clamp(i.intValue(), 0, 1)], Enum::ordinal), NullificationUpdatePayload::hand, class_9135.field_48547, NullificationUpdatePayload::whitelist, class_9135.field_48554.method_56433(class_9135.method_56363()), NullificationUpdatePayload::itemIds, class_9135.field_48554.method_56433(class_9135.method_56363()), NullificationUpdatePayload::tagIds, NullificationUpdatePayload::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
