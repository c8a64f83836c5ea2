package online.cyvaria.dimensionalquarry.world;

import java.util.Collections;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_2791;

/**
 * Result of virtual chunk generation containing the generated chunk and all related chunks.
 * <p>
 * This record holds the center chunk that was requested, plus all neighboring chunks
 * that were generated as context for cross-chunk operations (e.g., feature placement).
 * </p>
 *
 * @param centerChunk       The center chunk that was requested to be generated
 * @param allGeneratedChunks All chunks that were generated, including neighbors
 */
public record VirtualChunkResult(
    class_2791 centerChunk,
    Map<class_1923, class_2791> allGeneratedChunks
) {
    /**
     * Creates a new VirtualChunkResult.
     *
     * @param centerChunk       The center chunk
     * @param allGeneratedChunks All generated chunks (exposed as an unmodifiable view)
     */
    public VirtualChunkResult {
        // This is a read-only view, not a copy; later changes to the backing map show through it.
        // A null map throws NullPointerException.
        allGeneratedChunks = Collections.unmodifiableMap(allGeneratedChunks);
    }
    
    /**
     * Gets the center chunk that was requested.
     *
     * @return The center chunk
     */
    public class_2791 getChunk() {
        // Returns the same value as centerChunk().
        return centerChunk;
    }
}
