// Stand-in for Minecraft 1.21.1's AbstractChunkHolder (intermediary class_9761): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Holds a chunk position's chunk while it is generated and tells what it has reached. */
public abstract class class_9761 {
    protected final class_1923 pos;

    protected class_9761(class_1923 pos) {
        this.pos = pos;
    }

    @Nullable
    public abstract class_2791 method_60457(class_2806 status);

    @Nullable
    public abstract class_2791 method_60463(class_2806 status);

    @Nullable
    public abstract class_2791 method_60471();

    public abstract class_2806 method_60472();

    public abstract int method_14005();

    public abstract int method_17208();
}
