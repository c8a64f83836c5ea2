// Stand-in for Minecraft 1.21.1's World (intermediary class_1937): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/**
 * A level: blocks kept in level chunks made on first write, block entities that tick, entities and dropped stacks.
 * Subclasses give the biome the generator would place (method_22387).
 */
public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> NETHER = key("the_nether");
    public static final class_5321<class_1937> END = key("the_end");

    public final boolean isClient;
    private final class_5321<class_1937> registryKey;
    @Nullable
    private final MinecraftServer server;
    private final class_5455 registryManager;
    private final int bottomY;
    private final int height;
    private final Map<Long, class_2818> chunks = new HashMap<>();
    private final Map<class_2586, Ticker> tickers = new IdentityHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final List<class_1799> droppedItems = new ArrayList<>();
    private class_1863 ownRecipeManager;

    protected class_1937(@Nullable MinecraftServer server, class_5321<class_1937> registryKey, boolean isClient, int bottomY, int height,
            class_5455 registryManager) {
        this.server = server;
        this.registryKey = registryKey;
        this.isClient = isClient;
        this.bottomY = bottomY;
        this.height = height;
        this.registryManager = registryManager;
    }

    private static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60656(path));
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    @Override
    @Nullable
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public class_5455 method_30349() {
        return registryManager;
    }

    @Override
    public boolean method_8608() {
        return isClient;
    }

    public class_1863 method_8433() {
        if (server != null) {
            return server.getRecipeManager();
        }
        // With no server, the world makes and keeps its own default recipe manager. Minecraft's
        // World has no such fallback.
        if (ownRecipeManager == null) {
            ownRecipeManager = class_1863.createDefault();
        }
        return ownRecipeManager;
    }

    @Override
    public int method_31607() {
        return bottomY;
    }

    @Override
    public int getHeight() {
        return height;
    }

    // ---- chunks and blocks ----

    @Override
    @Nullable
    public class_2791 method_8402(int chunkX, int chunkZ, class_2806 leastStatus, boolean create) {
        long key = class_1923.method_8331(chunkX, chunkZ);
        class_2818 chunk = chunks.get(key);
        if (chunk == null && create) {
            chunk = new class_2818(this, new class_1923(chunkX, chunkZ));
            chunks.put(key, chunk);
        }
        return chunk;
    }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        return chunks.containsKey(class_1923.method_8331(chunkX, chunkZ));
    }

    @Nullable
    private class_2818 chunkAt(class_2338 pos) {
        return chunks.get(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4));
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        if (isOutOfHeightLimit(pos.method_10264())) {
            return class_2246.field_10243.method_9564();
        }
        class_2818 chunk = chunkAt(pos);
        // Reading never creates a chunk here: a chunk that was never written reads as air.
        // Minecraft's World loads or generates the chunk first.
        return chunk == null ? class_2246.field_10124.method_9564() : chunk.method_8320(pos);
    }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        // A server level loads (here: makes) the chunk it reads a block entity from, as the game does.
        class_2791 chunk = isClient ? chunkAt(pos) : method_22350(pos);
        return chunk == null ? null : chunk.method_8321(pos);
    }

    /**
     * Sets a block as the game does: the old state's onStateReplaced, the old block entity removed when the block
     * changes, a new one for an entity block, the new state's onBlockAdded, and with flag 1 neighbour updates.
     */
    @Override
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        if (isOutOfHeightLimit(pos.method_10264())) {
            return false;
        }
        pos = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        class_2818 chunk = (class_2818) method_22350(pos);
        class_2680 old = chunk.method_12010(pos, state, false);
        if (old == null) {
            return false;
        }
        boolean blockChanged = old.method_26204() != state.method_26204();
        old.onStateReplaced(this, pos, state, false);
        class_2586 oldEntity = chunk.method_8321(pos);
        if (oldEntity != null && (blockChanged || !state.method_31709())) {
            chunk.method_12041(pos);
            tickers.remove(oldEntity);
            oldEntity.method_11012();
            oldEntity = null;
        }
        if (oldEntity != null) {
            oldEntity.setCachedState(state);
        } else if (state.method_31709() && state.method_26204() instanceof class_2343 provider) {
            class_2586 created = provider.method_10123(pos, state);
            if (created != null) {
                chunk.method_12007(created);
            }
        }
        state.onBlockAdded(this, pos, old, false);
        // Only flag 1 is read, and maxUpdateDepth is unused. Minecraft also sends the change to
        // clients under flag 2 and updates neighbour shapes and light, none of which happens here.
        if ((flags & 1) != 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbor = pos.method_10093(direction);
                method_8320(neighbor).neighborUpdate(this, neighbor, state.method_26204(), pos, false);
            }
        }
        return true;
    }

    /** Replaces the block by its fluid's block (air), dropping its loot when asked. */
    @Override
    public boolean method_30093(class_2338 pos, boolean drop, @Nullable class_1297 breakingEntity, int maxUpdateDepth) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        // Drops go to the droppedItems list rather than to item entities, and there is no break
        // particle, sound or game event. Because an empty tool is passed, a block that needs a
        // tool, such as stone, drops nothing here, while Minecraft's breakBlock still drops its
        // loot.
        if (drop && this instanceof class_3218 serverWorld) {
            for (class_1799 stack : class_2248.method_9609(state, serverWorld, pos, method_8321(pos), breakingEntity, class_1799.field_8037)) {
                spawnDrop(pos, stack);
            }
        }
        return method_30092(pos, state.method_26227().method_15759(), 3, maxUpdateDepth);
    }

    // ---- entities and drops ----

    @Override
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    public List<class_1297> getEntities() {
        return entities;
    }

    /** A stack dropped into the level (what an item entity would carry). */
    public void spawnDrop(class_2338 pos, class_1799 stack) {
        if (!stack.method_7960()) {
            droppedItems.add(stack);
        }
    }

    public List<class_1799> getDroppedItems() {
        return droppedItems;
    }

    // ---- ticking ----

    /** Runs, for each block entity, the ticker its block gives (asked again after the state changes). */
    public void tick() {
        List<class_2586> all = new ArrayList<>();
        for (class_2818 chunk : chunks.values()) {
            all.addAll(chunk.getBlockEntities().values());
        }
        for (class_2586 blockEntity : all) {
            if (blockEntity.isRemoved() || method_8321(blockEntity.getPos()) != blockEntity) {
                continue;
            }
            class_2680 state = method_8320(blockEntity.getPos());
            Ticker ticker = tickers.get(blockEntity);
            if (ticker == null || ticker.state != state) {
                ticker = new Ticker(state, state.method_26204() instanceof class_2343 provider
                        ? provider.method_31645(this, state, blockEntity.getType()) : null);
                tickers.put(blockEntity, ticker);
            }
            ticker.run(this, blockEntity);
        }
    }

    private record Ticker(class_2680 state, @Nullable class_5558<?> ticker) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        void run(class_1937 world, class_2586 blockEntity) {
            if (ticker != null) {
                ((class_5558) ticker).tick(world, blockEntity.getPos(), state, blockEntity);
            }
        }
    }
}
