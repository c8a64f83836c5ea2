/*
 * Serves a generation region from chunks returned by a caller-supplied function, not from the
 * level's loaded chunks. Presence checks, chunk lookups and biome reads call chunkProvider
 * directly, so it must return null for chunks it lacks. Requests outside its chunks throw, return
 * null, return false or fall back to the level, as each method chooses. The seed can be set at
 * construction and defaults to the level's own method_8412 value.
 */
package online.cyvaria.dimensionalquarry.world;

import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2808;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3610;
import net.minecraft.class_4076;
import net.minecraft.class_6880;
import net.minecraft.class_9761;
import net.minecraft.class_9762;
import net.minecraft.class_9770;

/**
 * A WorldGenRegion whose chunks come from a chunk provider function.
 */
public class VirtualWorldGenRegion extends class_3233 {

    /**
     * Used as the biome source when the provider has no chunk.
     */
    private final class_3218 level;
    /**
     * Called afresh on each lookup, with no caching here; it must return null rather than throw
     * for positions it lacks.
     */
    private final Function<class_1923, class_2791> chunkProvider;
    private final long seed;

    public VirtualWorldGenRegion(class_3218 level, class_9762<class_9761> chunkHolders, class_9770 generationStep, class_2791 centerChunk, Function<class_1923, class_2791> chunkProvider, long seed) {
        super(level, chunkHolders, generationStep, centerChunk);
        this.level = level;
        this.chunkProvider = chunkProvider;
        this.seed = seed;
    }

    public VirtualWorldGenRegion(class_3218 level, class_9762<class_9761> chunkHolders, class_9770 generationStep, class_2791 centerChunk, Function<class_1923, class_2791> chunkProvider) {
        // Defaults the seed to the level's method_8412 value.
        this(level, chunkHolders, generationStep, centerChunk, chunkProvider, level.method_8412());
    }

    @Override
    public long method_8412() {
        return this.seed;
    }

    @Override
    public class_2791 method_8402(int x, int z, class_2806 status, boolean create) {
        // Try the provider first
        class_1923 pos = new class_1923(x, z);
        // status is ignored: whatever the provider returns is handed back, whatever its generation
        // stage.
        class_2791 chunk = this.chunkProvider.apply(pos);
        
        if (chunk != null) {
            return chunk;
        }

        // Chunks are never generated here: fail if a chunk is required, otherwise return null
        if (create) {
             throw new IllegalStateException("Requested virtual chunk unavailable: " + x + ", " + z);
        }
        return null;
    }

    @Override
    public boolean method_8393(int x, int z) {
        // Check if we have this chunk in our provider
        return this.chunkProvider.apply(new class_1923(x, z)) != null;
    }

    @Override
    public boolean method_37368(class_2338 pos) {
        // method_18675 turns the block X and Z into chunk coordinates, which are then checked
        // against the provider.
        int chunkX = class_4076.method_18675(pos.method_10263());
        int chunkZ = class_4076.method_18675(pos.method_10260());
        return this.method_8393(chunkX, chunkZ);
    }

    @Override
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        // Writes the block straight into the virtual chunk
        
        if (!this.method_37368(pos)) return false;

        // Reached only when method_37368 has found this chunk in the provider.
        class_2791 chunk = this.method_22350(pos);
        
        // Use the chunk's setBlockState directly
        class_2680 oldState = chunk.method_12010(pos, state, false);

        // When the new state has a block entity and the chunk's method_12009 type is field_12807,
        // the block's class_2343 factory builds a real entity, or the old one is removed if the
        // factory returns null. Any other chunk instead receives a tag holding the position and a
        // placeholder id.
        if (state.method_31709()) {
             // Handle Block Entity
             if (chunk.method_12009().method_12164() == class_2808.field_12807) {
                 if (state.method_26204() instanceof class_2343) {
                     class_2586 be = ((class_2343) state.method_26204()).method_10123(pos, state);
                     if (be != null) {
                         chunk.method_12007(be);
                     } else {
                         chunk.method_12041(pos);
                     }
                 }
             } else {
                 class_2487 tag = new class_2487();
                 tag.method_10569("x", pos.method_10263());
                 tag.method_10569("y", pos.method_10264());
                 tag.method_10569("z", pos.method_10260());
                 // The placeholder id makes the level chunk build the block entity from the block.
                 tag.method_10582("id", "DUMMY");
                 chunk.method_12042(tag);
             }
        } else if (oldState != null && oldState.method_31709()) {
            chunk.method_12041(pos);
        }

        // Positions flagged by method_26232 are marked on the chunk through method_12039. flags
        // and maxUpdateDepth have no effect in this method, and no neighbour updates are sent.
        if (state.method_26232(this, pos)) {
             chunk.method_12039(pos);
        }

        // Returns true once the write is done, whether or not the state changed.
        return true;
    }

    @Override
    public boolean method_30093(class_2338 pos, boolean dropBlock, class_1297 entity, int maxUpdateDepth) {
        // Air (method_26215) makes the call a no-op that returns false. Otherwise the block is
        // replaced by the fluid's method_15759 state; dropBlock and entity are unused.
        class_2680 state = this.method_8320(pos);
        if (state.method_26215()) return false;
        
        // Simple break logic
        class_3610 fluid = this.method_8316(pos);
        return this.method_30092(pos, fluid.method_15759(), 3, maxUpdateDepth);
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        // Add entity to the correct chunk
        int chunkX = class_4076.method_18675(entity.method_31477());
        int chunkZ = class_4076.method_18675(entity.method_31479());
        // The chunk comes from method_8392; when it is null the entity is dropped, yet true is
        // still returned.
        class_2791 chunk = this.method_8392(chunkX, chunkZ);
        if (chunk != null) {
            chunk.method_12002(entity);
        }
        return true;
    }
    
    @Override
    public boolean method_42109(class_1923 pos, int distance) {
        // Always false, whatever the position or distance.
        return false;
    }
    
    @Override
    public class_6880<class_1959> method_22387(int x, int y, int z) {
        // Biome coordinates are quarter-block positions, four to a chunk.
        int chunkX = x >> 2;
        // Shifting quarter coordinates right by 2 gives chunk coordinates: quarter x = 9 is block
        // 36, and 9 >> 2 = 2 is chunk 2, the same as 36 >> 4.
        int chunkZ = z >> 2;
        class_1923 pos = new class_1923(chunkX, chunkZ);
        class_2791 chunk = this.chunkProvider.apply(pos);
        
        if (chunk != null) {
            // The chunk answers from the same quarter coordinates; with no chunk, the level's own
            // method_22387 answers instead, so biomes outside the provider come from the real
            // level.
            return chunk.method_16359(x, y, z);
        }
        
        return this.level.method_22387(x, y, z);
    }
}
