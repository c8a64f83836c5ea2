// Stand-in for Minecraft 1.21.1's BlockPos (intermediary class_2338): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2338 extends class_2382 {
    /** Writes x, y, z as three ints. */
    public static final class_9139<ByteBuf, class_2338> field_48404 = class_9139.of(
            (buf, pos) -> {
                // Twelve bytes as three ints, unlike Minecraft's BlockPos codec, which packs the
                // position into one long.
                buf.writeInt(pos.method_10263());
                buf.writeInt(pos.method_10264());
                buf.writeInt(pos.method_10260());
            },
            buf -> new class_2338(buf.readInt(), buf.readInt(), buf.readInt()));

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 add(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10084() {
        return add(0, 1, 0);
    }

    public class_2338 method_10093(class_2350 direction) {
        return add(direction.getOffsetX(), direction.getOffsetY(), direction.getOffsetZ());
    }
}
