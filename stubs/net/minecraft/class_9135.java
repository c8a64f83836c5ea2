// Stand-in for Minecraft 1.21.1's PacketCodecs (intermediary class_9135): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public final class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 = class_9139.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final class_9139<ByteBuf, Integer> field_48550 = class_9139.of(class_2540::writeVarInt, class_2540::readVarInt);
    public static final class_9139<ByteBuf, String> field_48554 = class_9139.of(class_2540::writeString, class_2540::readString);

    private class_9135() {
    }

    /** A list: its size as a var int, then each element. */
    public static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return codec -> class_9139.of((buf, list) -> {
            class_2540.writeVarInt(buf, list.size());
            for (V value : list) {
                codec.encode(buf, value);
            }
        }, buf -> {
            int size = class_2540.readVarInt(buf);
            // The declared size sets the initial capacity with no cap; Minecraft caps it at 65536.
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(codec.decode(buf));
            }
            return list;
        });
    }
}
