// Stand-in for Minecraft 1.21.1's WorldChunk (intermediary class_2818): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;
import org.jetbrains.annotations.Nullable;

/** A finished chunk of a level. The level does the block-setting rules; this chunk stores the result. */
public class class_2818 extends class_2791 {
    private final class_1937 world;
    private final List<class_1297> protoEntities;
    @Nullable
    private EntityLoader entityLoader;
    private boolean loadedToWorld;

    /** An empty chunk of a level, its biomes taken from the level. */
    public class_2818(class_1937 world, class_1923 pos) {
        super(pos, class_2843.field_12950, world, null, null);
        this.world = world;
        this.protoEntities = List.of();
        method_38257((x, y, z, noise) -> world.method_22387(x, y, z), null);
    }

    /** The level chunk of a generated proto chunk: same sections, heightmaps, structures and block entity data. */
    public class_2818(class_3218 world, class_2839 protoChunk, @Nullable EntityLoader entityLoader) {
        super(protoChunk, world);
        this.world = world;
        this.entityLoader = entityLoader;
        this.protoEntities = List.copyOf(protoChunk.getEntities());
        for (class_2586 blockEntity : protoChunk.getBlockEntities().values()) {
            method_12007(blockEntity);
        }
    }

    @Override
    public class_2806 method_12009() {
        return class_2806.FULL;
    }

    /** Sets the state; null when it was already there, else the old state. */
    @Override
    @Nullable
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        // moved is ignored here; Minecraft's level chunk passes it to the old state's replacement
        // hook, runs the new state's placement hook, handles block entities and marks the chunk
        // for saving.
        int y = pos.method_10264();
        if (isOutOfHeightLimit(y)) {
            return null;
        }
        int x = pos.method_10263() & 15;
        int z = pos.method_10260() & 15;
        class_2680 old = sections[method_31602(y)].method_16675(x, y & 15, z, state);
        if (old == state) {
            return null;
        }
        trackHeightmaps(x, y, z, state);
        return old;
    }

    @Override
    public void method_12007(class_2586 blockEntity) {
        // Minecraft's level chunk refuses a block entity whose position's state has none; this
        // stub stores any.
        blockEntity.setWorld(world);
        class_2586 old = blockEntities.put(blockEntity.getPos(), blockEntity);
        if (old != null && old != blockEntity) {
            old.method_11012();
        }
    }

    /**
     * A block entity still held as data is made on first read: from its block for the placeholder
     * id "DUMMY", else from the data's own id.
     */
    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        class_2487 nbt = blockEntityNbts.remove(pos);
        if (nbt != null) {
            class_2680 state = method_8320(pos);
            class_2586 blockEntity = !"DUMMY".equals(nbt.method_10558("id")) ? class_2586.createFromNbt(pos, state, nbt, world.method_30349())
                    : state.method_26204() instanceof class_2343 provider ? provider.method_10123(pos, state) : null;
            if (blockEntity != null) {
                method_12007(blockEntity);
            }
        }
        return super.method_8321(pos);
    }

    @Override
    public void method_12002(class_1297 entity) {
        // Minecraft's level chunk ignores addEntity; this stub spawns the entity into the level.
        world.method_8649(entity);
    }

    /** Runs the entity loader once; the proto chunk's entities are handed to it through getProtoEntities. */
    public void method_12206() {
        if (entityLoader != null) {
            EntityLoader loader = entityLoader;
            entityLoader = null;
            loader.run(this);
        }
    }

    public List<class_1297> getProtoEntities() {
        return protoEntities;
    }

    public void method_12226(boolean loaded) {
        this.loadedToWorld = loaded;
    }

    @FunctionalInterface
    public interface EntityLoader {
        void run(class_2818 chunk);
    }
}
