// Stand-in for Minecraft 1.21.1's PacketByteBuf (intermediary class_2540): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;

/** A byte buffer over a wrapped netty buffer, with the game's var ints, strings and positions. */
@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    /** Seven bits a byte, high bit set while more follow. */
    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** UTF-8 bytes after their count as a var int. */
    public static void writeString(ByteBuf buf, String value) {
        // This stub sets no length limit on writing, while Minecraft's writer throws an
        // EncoderException above its maximum string length.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readString(ByteBuf buf) {
        int length = readVarInt(buf);
        // This stub caps the length only by the readable bytes; Minecraft's reader also refuses
        // strings over 32767 characters with a DecoderException.
        if (length < 0 || length > buf.readableBytes()) {
            throw new IllegalStateException("Bad string length " + length);
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_10804(int value) {
        writeVarInt(this, value);
        return this;
    }

    public int method_10816() {
        return readVarInt(this);
    }

    public class_2540 method_10814(String value) {
        writeString(this, value);
        return this;
    }

    public String method_19772() {
        return readString(this);
    }

    public class_2540 method_10807(class_2338 pos) {
        class_2338.field_48404.encode(this, pos);
        return this;
    }

    public class_2338 method_10811() {
        return class_2338.field_48404.decode(this);
    }

    public class_2540 method_52964(boolean value) {
        writeBoolean(value);
        return this;
    }

    public class_2540 method_52974(long value) {
        writeLong(value);
        return this;
    }
}
