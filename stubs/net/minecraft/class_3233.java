// Stand-in for Minecraft 1.21.1's ChunkRegion (intermediary class_3233): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/** The chunks around a center chunk that one generation step reads and writes. */
public class class_3233 implements class_5281 {
    private final class_3218 world;
    private final class_9762<class_9761> chunks;
    private final class_9770 generationStep;
    private final class_2791 centerChunk;

    public class_3233(class_3218 world, class_9762<class_9761> chunks, class_9770 generationStep, class_2791 centerChunk) {
        this.world = world;
        this.chunks = chunks;
        this.generationStep = generationStep;
        this.centerChunk = centerChunk;
    }

    @Override
    public long method_8412() {
        return world.method_8412();
    }

    @Override
    @Nullable
    public class_2791 method_8402(int chunkX, int chunkZ, class_2806 leastStatus, boolean create) {
        class_2791 chunk = chunks.isWithinBounds(chunkX, chunkZ) ? chunks.get(chunkX, chunkZ).method_60457(leastStatus) : null;
        if (chunk == null && create) {
            throw new IllegalStateException("Requested chunk unavailable during world generation: " + chunkX + ", " + chunkZ);
        }
        return chunk;
    }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        return chunks.isWithinBounds(chunkX, chunkZ);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return method_22350(pos).method_8320(pos);
    }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return method_22350(pos).method_8321(pos);
    }

    /** Only chunks within the step's write radius of the center take blocks. */
    @Override
    public boolean method_37368(class_2338 pos) {
        class_1923 chunkPos = new class_1923(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return centerChunk.method_12004().method_24022(chunkPos) <= generationStep.blockStateWriteRadius() && !isOutOfHeightLimit(pos.method_10264());
    }

    @Override
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        if (!method_37368(pos)) {
            return false;
        }
        // Unlike Minecraft's ChunkRegion, this stub never creates a block entity or pending
        // block-entity data for a new state that has one. It only removes the old block entity.
        class_2791 chunk = method_22350(pos);
        class_2680 old = chunk.method_12010(pos, state, false);
        if (old != null && old.method_31709() && !state.method_31709()) {
            chunk.method_12041(pos);
        }
        if (state.method_26232(this, pos)) {
            chunk.method_12039(pos);
        }
        return true;
    }

    @Override
    public boolean method_30093(class_2338 pos, boolean drop, @Nullable class_1297 breakingEntity, int maxUpdateDepth) {
        // This stub ignores drop and breakingEntity. Minecraft's ChunkRegion drops the block's
        // items when drop is true, before it sets the fluid's block.
        class_2680 state = method_8320(pos);
        return !state.method_26215() && method_30092(pos, state.method_26227().method_15759(), 3, maxUpdateDepth);
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        method_8392(entity.method_31477() >> 4, entity.method_31479() >> 4).method_12002(entity);
        return true;
    }

    /** True when a chunk within the distance of the position carries blending data. */
    public boolean method_42109(class_1923 pos, int distance) {
        for (int dz = -distance; dz <= distance; dz++) {
            for (int dx = -distance; dx <= distance; dx++) {
                class_2791 chunk = method_8402(pos.field_9181 + dx, pos.field_9180 + dz, class_2806.field_12798, false);
                if (chunk != null && chunk.getBlendingData() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public class_6880<class_1959> method_22387(int biomeX, int biomeY, int biomeZ) {
        return world.method_22387(biomeX, biomeY, biomeZ);
    }

    @Override
    public class_5455 method_30349() {
        return world.method_30349();
    }

    @Override
    public boolean method_8608() {
        return false;
    }

    @Override
    @Nullable
    public MinecraftServer method_8503() {
        return world.method_8503();
    }

    @Override
    public int method_31607() {
        return world.method_31607();
    }

    @Override
    public int getHeight() {
        return world.getHeight();
    }
}
