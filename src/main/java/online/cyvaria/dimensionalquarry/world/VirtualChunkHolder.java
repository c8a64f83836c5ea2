package online.cyvaria.dimensionalquarry.world;

import java.util.function.Function;

import net.minecraft.class_1923;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_9761;

import org.jetbrains.annotations.Nullable;

/**
 * Chunk holder implementation that returns a lazily-generated chunk from a provider.
 * <p>
 * The chunk is resolved on the first query and cached thereafter, so the first query
 * pays the generation cost, and subsequent calls return instantly.
 * </p>
 */
public class VirtualChunkHolder extends class_9761 {
    
    private final class_1923 pos;
    private final Function<class_1923, class_2791> chunkProvider;
    /**
     * A separate flag lets a null result from the provider be cached, so the provider is called at
     * most once per holder on a single thread. It is volatile and set after the chunk, so a thread
     * that sees it set also sees the chunk.
     */
    private volatile boolean queried;
    @Nullable private class_2791 cachedChunk;
    
    public VirtualChunkHolder(class_1923 pos, Function<class_1923, class_2791> chunkProvider) {
        super(pos);
        this.pos = pos;
        this.chunkProvider = chunkProvider;
    }
    
    public VirtualChunkHolder(class_2791 chunk) {
        super(chunk.method_12004());
        this.pos = chunk.method_12004();
        this.cachedChunk = chunk;
        this.queried = true;
        // This provider is never called, because queried is already true.
        this.chunkProvider = p -> chunk; // return the pre-provided chunk directly
    }
    
    @Nullable
    private class_2791 getChunk() {
        // This is not synchronized, so concurrent first queries may each call the provider; the
        // generator's computeIfAbsent-backed provider still returns the same chunk to all of them.
        if (!queried) {
            cachedChunk = chunkProvider.apply(pos);
            queried = true;
        }
        return cachedChunk;
    }
    
    @Nullable
    @Override
    public class_2791 method_60457(class_2806 status) {
        return getChunk();
    }
    
    @Nullable
    @Override
    public class_2791 method_60463(class_2806 status) {
        return getChunk();
    }
    
    @Nullable
    @Override
    public class_2791 method_60471() {
        return getChunk();
    }
    
    @Override
    public class_2806 method_60472() {
        class_2791 c = getChunk();
        // A holder whose provider returned null reports this status.
        return c != null ? c.method_12009() : class_2806.field_12798;
    }
    
    @Override
    public int method_14005() {
        return 33; // full chunk level
    }
    
    @Override
    public int method_17208() {
        return 33;
    }
}
