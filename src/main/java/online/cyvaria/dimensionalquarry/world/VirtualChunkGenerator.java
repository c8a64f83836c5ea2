package online.cyvaria.dimensionalquarry.world;

import com.mojang.logging.LogUtils;

import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.class_156;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1992;
import net.minecraft.class_2378;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2839;
import net.minecraft.class_2843;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3449;
import net.minecraft.class_3485;
import net.minecraft.class_3754;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7869;
import net.minecraft.class_7924;
import net.minecraft.class_9761;
import net.minecraft.class_9762;
import net.minecraft.class_9768;
import net.minecraft.class_9770;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Virtual chunk generator that creates standalone chunks in memory.
 * <p>
 * This generator runs the chunk generation pipeline (structure starts → biomes → noise →
 * surface → carvers → features) on virtual proto chunks, using a {@link VirtualStructureManager}
 * to hold the structure starts that were found.
 * </p>
 * <p>
 * Neighbor chunks needed by cross-chunk steps are generated on demand and reused within
 * a single generation call.
 * </p>
 */
public final class VirtualChunkGenerator {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    private VirtualChunkGenerator() {
        // Utility class, prevent instantiation
    }
    
    // ================== Custom Random State Cache ==================
    
    /**
     * Cache for custom RandomState instances keyed by (dimensionId, seed).
     * This avoids recreating states for repeated seeds.
     */
    private static final Map<String, class_7138> RANDOM_STATE_CACHE = new ConcurrentHashMap<>();
    
    /**
     * Cache for custom StructureState instances keyed by (dimensionId, seed, targetBiome).
     */
    private static final Map<String, class_7869> STRUCTURE_STATE_CACHE = new ConcurrentHashMap<>();
    
    /**
     * Gets or creates a RandomState for the given dimension and seed.
     * Uses caching to avoid redundant creation.
     *
     * @param level           The server level
     * @param generator       The chunk generator
     * @param seed            The seed to use
     * @return The custom RandomState
     */
    public static class_7138 getOrCreateRandomState(class_3218 level, class_2794 generator, long seed) {
        // Without a chunk source this returns null, and the caller ends up with a null state.
        if (level == null || level.method_14178() == null) {
            return null;
        }
        
        // If seed matches the default, return the level's existing state
        if (seed == level.method_8412()) {
            return level.method_14178().method_41248();
        }
        
        // The key holds only the dimension id and the seed, for example "a:b" with seed -7 gives
        // "a:b:-7". The generator passed on the first miss decides the cached value for every
        // later call with that key.
        String cacheKey = level.method_27983().method_29177() + ":" + seed;
        
        return RANDOM_STATE_CACHE.computeIfAbsent(cacheKey, k -> {
            // Try to extract NoiseGeneratorSettings from the generator
            if (generator instanceof class_3754 noiseGen) {
                class_6880<class_5284> settingsHolder = noiseGen.method_41541();
                return class_7138.method_41556(
                    settingsHolder.comp_349(),
                    level.method_30349().method_46762(class_7924.field_41244),
                    seed
                );
            }
            // Fallback: use the level's existing state
            return level.method_14178().method_41248();
        });
    }
    
    /**
     * Gets or creates a StructureState for the given dimension and seed.
     * Uses caching to avoid redundant creation.
     *
     * @param level           The server level
     * @param generator       The chunk generator
     * @param randomState     The RandomState to use
     * @param seed            The seed to use
     * @param targetBiome     The biome the generator's fixed biome source gives (null for natural biomes)
     * @return The custom StructureState
     */
    public static class_7869 getOrCreateStructureState(
        class_3218 level, 
        class_2794 generator, 
        class_7138 randomState,
        long seed,
        @Nullable class_5321<class_1959> targetBiome
    ) {
        if (level == null || level.method_14178() == null) {
            return null;
        }
        
        // If seed matches the default, return the level's existing state
        if (seed == level.method_8412()) {
            return level.method_14178().method_46642();
        }
        
        // The random-state key plus the target biome, because the state is built from the
        // generator's biome source; the generator and random state passed on the first miss fix
        // the entry.
        String cacheKey = level.method_27983().method_29177() + ":" + seed + (targetBiome == null ? "" : ":" + targetBiome.method_29177());
        
        return STRUCTURE_STATE_CACHE.computeIfAbsent(cacheKey, k -> {
            try {
                // Create new StructureState for this seed
                var structureRegistry = level.method_30349().method_46762(class_7924.field_41248);
                // randomState must belong to the same seed, which is why it is resolved first in
                // the generation method.
                return generator.method_46696(structureRegistry, randomState, seed);
            } catch (Exception e) {
                LOGGER.warn("Failed to create custom structure state for seed {}: {}", seed, e.getMessage());
                return level.method_14178().method_46642();
            }
        });
    }
    
    /**
     * Clears the state caches.
     */
    public static void clearStateCache() {
        // Entries are never evicted otherwise, so each distinct non-default seed adds one entry
        // per dimension to each cache.
        RANDOM_STATE_CACHE.clear();
        STRUCTURE_STATE_CACHE.clear();
    }
    
    // ================== High-level API (Recommended) ==================
    
    /**
     * Generates a virtual chunk at the specified position up to the {@code FULL} status
     * (fully generated chunk with all steps complete).
     * <p>
     * <b>Use this method</b> when you want to obtain a virtual chunk without worrying about
     * generation status details. This is the most common use case.
     * </p>
     *
     * @param level    The server level to use for configuration (no real chunks are touched)
     * @param pos      The chunk position to generate
     * @return The generated virtual ProtoChunk at FULL status
     */
    public static class_2791 generateVirtualChunk(class_3218 level, class_1923 pos) {
        return generateVirtualChunk(level, pos, class_2806.field_12795, level.method_8412());
    }
    
    /**
     * Generates a virtual chunk at the specified position with a custom seed, up to {@code FULL} status.
     * <p>
     * <b>Use this method</b> when you need to override the world seed but still want a complete chunk.
     * </p>
     *
     * @param level    The server level to use for configuration
     * @param pos      The chunk position to generate
     * @param seed     The seed to use for generation (overrides world seed)
     * @return The generated virtual ProtoChunk at FULL status
     */
    public static class_2791 generateVirtualChunk(class_3218 level, class_1923 pos, long seed) {
        return generateVirtualChunk(level, pos, class_2806.field_12795, seed);
    }
    
    /**
     * Generates a virtual chunk at the specified chunk coordinates up to {@code FULL} status.
     *
     * @param level    The server level to use for configuration
     * @param chunkX   The chunk X coordinate
     * @param chunkZ   The chunk Z coordinate
     * @return The generated virtual ProtoChunk at FULL status
     */
    public static class_2791 generateVirtualChunk(class_3218 level, int chunkX, int chunkZ) {
        return generateVirtualChunk(level, new class_1923(chunkX, chunkZ), class_2806.field_12795, level.method_8412());
    }
    
    /**
     * Generates a virtual chunk at the specified chunk coordinates with a custom seed, up to {@code FULL} status.
     *
     * @param level    The server level to use for configuration
     * @param chunkX   The chunk X coordinate
     * @param chunkZ   The chunk Z coordinate
     * @param seed     The seed to use for generation (overrides world seed)
     * @return The generated virtual ProtoChunk at FULL status
     */
    public static class_2791 generateVirtualChunk(class_3218 level, int chunkX, int chunkZ, long seed) {
        return generateVirtualChunk(level, new class_1923(chunkX, chunkZ), class_2806.field_12795, seed);
    }
    
    /**
     * Generates a virtual chunk at the specified chunk coordinates up to a specific status.
     *
     * @param level        The server level to use for configuration
     * @param chunkX       The chunk X coordinate
     * @param chunkZ       The chunk Z coordinate
     * @param targetStatus The final generation status the chunk should reach
     * @return The generated virtual ProtoChunk at the specified status
     */
    public static class_2791 generateVirtualChunk(class_3218 level, int chunkX, int chunkZ, class_2806 targetStatus) {
        return generateVirtualChunk(level, new class_1923(chunkX, chunkZ), targetStatus, level.method_8412());
    }
    
    /**
     * Generates a virtual chunk at the specified chunk coordinates with a custom seed up to a specific status.
     *
     * @param level        The server level to use for configuration
     * @param chunkX       The chunk X coordinate
     * @param chunkZ       The chunk Z coordinate
     * @param targetStatus The final generation status the chunk should reach
     * @param seed         The seed to use for generation (overrides world seed)
     * @return The generated virtual ProtoChunk at the specified status
     */
    public static class_2791 generateVirtualChunk(class_3218 level, int chunkX, int chunkZ, class_2806 targetStatus,
            long seed) {
        return generateVirtualChunk(level, new class_1923(chunkX, chunkZ), targetStatus, seed);
    }
    
    /**
     * Generates a virtual chunk at the specified position up to a specific status.
     * <p>
     * <b>Use this method</b> when you need to stop generation at an intermediate status
     * (e.g., {@code BIOMES}, {@code NOISE}, {@code SURFACE}).
     * </p>
     *
     * @param level       The server level to use for configuration
     * @param pos         The chunk position to generate
     * @param targetStatus The final generation status the chunk should reach
     * @return The generated virtual ProtoChunk at the specified status
     */
    public static class_2791 generateVirtualChunk(class_3218 level, class_1923 pos, class_2806 targetStatus) {
        return generateVirtualChunk(level, pos, targetStatus, level.method_8412());
    }
    
    /**
     * Generates a virtual chunk at the specified position with a custom seed up to a specific status.
     * <p>
     * <b>Use this method</b> when you need both a custom seed and intermediate generation status.
     * This is the most flexible convenience overload.
     * </p>
     *
     * @param level       The server level to use for configuration
     * @param pos         The chunk position to generate
     * @param targetStatus The final generation status the chunk should reach
     * @param seed        The seed to use for generation (overrides world seed)
     * @return The generated virtual ProtoChunk at the specified status
     */
    public static class_2791 generateVirtualChunk(class_3218 level, class_1923 pos, class_2806 targetStatus, long seed) {
        return generateVirtualChunk(level, pos, targetStatus, seed, null);
    }
    
    /**
     * Generates a virtual chunk with a custom seed, target status, and optional biome.
     *
     * @param level       The server level to use for configuration
     * @param pos         The chunk position to generate
     * @param targetStatus The final generation status the chunk should reach
     * @param seed        The seed to use for generation
     * @param targetBiome The specific biome to generate (null for natural generation)
     * @return The generated virtual ProtoChunk
     */
    public static class_2791 generateVirtualChunk(
        class_3218 level, 
        class_1923 pos, 
        class_2806 targetStatus, 
        long seed, 
        @Nullable class_5321<class_1959> targetBiome
    ) {
        // Only the center is returned; the neighbor map is discarded.
        return generateVirtualChunkWithNeighbors(level, pos, targetStatus, seed, targetBiome).centerChunk();
    }

    /**
     * Asynchronously generates a virtual chunk at the specified position up to a specific status,
     * using the provided executor.
     *
     * @param level        The server level to use for configuration
     * @param pos          The chunk position to generate
     * @param targetStatus The final generation status the chunk should reach
     * @param executor     The executor to use for asynchronous generation
     * @return A CompletableFuture that will complete with the generated virtual ProtoChunk
     */
    public static CompletableFuture<class_2791> generateVirtualChunkAsync(
        class_3218 level,
        class_1923 pos,
        class_2806 targetStatus,
        Executor executor
    ) {
        return generateVirtualChunkAsync(level, pos, targetStatus, level.method_8412(), executor);
    }

    /**
     * Asynchronously generates a virtual chunk with a custom seed up to a specific status,
     * using the provided executor.
     *
     * @param level        The server level to use for configuration
     * @param pos          The chunk position to generate
     * @param targetStatus The final generation status the chunk should reach
     * @param seed         The seed to use for generation
     * @param executor     The executor to use for asynchronous generation
     * @return A CompletableFuture that will complete with the generated virtual ProtoChunk
     */
    public static CompletableFuture<class_2791> generateVirtualChunkAsync(
        class_3218 level,
        class_1923 pos,
        class_2806 targetStatus,
        long seed,
        Executor executor
    ) {
        return generateVirtualChunkAsync(level, pos, targetStatus, seed, null, executor);
    }

    /**
     * Asynchronously generates a virtual chunk with a custom seed, target status, and optional biome.
     * The generation is performed in a background thread using the provided executor.
     * <p>
     * <b>This is the most flexible asynchronous overload.</b> Use it when you need to specify
     * a custom seed, intermediate generation status, specific biome, or custom executor.
     * </p>
     *
     * @param level       The server level to use for configuration
     * @param pos         The chunk position to generate
     * @param targetStatus The final generation status the chunk should reach
     * @param seed        The seed to use for generation
     * @param targetBiome The specific biome to generate (null for natural generation)
     * @param executor    The executor to use for asynchronous generation
     * @return A CompletableFuture that will complete with the generated virtual ProtoChunk
     */
    public static CompletableFuture<class_2791> generateVirtualChunkAsync(
        class_3218 level,
        class_1923 pos,
        class_2806 targetStatus,
        long seed,
        @Nullable class_5321<class_1959> targetBiome,
        Executor executor
    ) {
        // The log runs on the calling thread. A generation failure completes the returned future
        // exceptionally instead of being thrown here.
        LOGGER.debug(
                "Scheduling asynchronous virtual chunk generation for chunk [{}, {}] with seed {} up to status '{}'",
                pos.field_9181, pos.field_9180, seed, targetStatus.method_60550()
        );

        // Use CompletableFuture.supplyAsync to run the generation in the provided executor.
        return CompletableFuture.supplyAsync(
                () -> generateVirtualChunk(level, pos, targetStatus, seed, targetBiome),
                executor
        );
    }

    /**
     * Asynchronously generates a virtual chunk at the specified position up to a specific status.
     * The generation is performed in a background thread.
     * <p>
     * <b>Use this method</b> when you need to stop generation at an intermediate status
     * (e.g., {@code BIOMES}, {@code NOISE}, {@code SURFACE}) and want to avoid blocking.
     * </p>
     *
     * @param level       The server level to use for configuration
     * @param pos         The chunk position to generate
     * @param targetStatus The final generation status the chunk should reach
     * @return A CompletableFuture that will complete with the generated virtual ProtoChunk at the specified status
     */
    public static CompletableFuture<class_2791> generateVirtualChunkAsync(
        class_3218 level,
        class_1923 pos,
        class_2806 targetStatus
    ) {
        return generateVirtualChunkAsync(level, pos, targetStatus, level.method_8412(), class_156.method_18349());
    }

    /**
     * Asynchronously generates a virtual chunk at the specified position with a custom seed up to a specific status.
     * The generation is performed in a background thread.
     * <p>
     * <b>Use this method</b> when you need both a custom seed and intermediate generation status.
     * </p>
     *
     * @param level       The server level to use for configuration
     * @param pos         The chunk position to generate
     * @param targetStatus The final generation status the chunk should reach
     * @param seed        The seed to use for generation (overrides world seed)
     * @return A CompletableFuture that will complete with the generated virtual ProtoChunk at the specified status
     */
    public static CompletableFuture<class_2791> generateVirtualChunkAsync(
        class_3218 level,
        class_1923 pos,
        class_2806 targetStatus,
        long seed
    ) {
        return generateVirtualChunkAsync(level, pos, targetStatus, seed, class_156.method_18349());
    }

    /**
     * Asynchronously generates a virtual chunk at the specified position up to the {@code FULL} status
     * using the vanilla background executor.
     * <p>
     * <b>Convenience overload</b> for when you simply want an asynchronous full chunk generation
     * without specifying an executor.
     * </p>
     *
     * @param level    The server level to use for configuration
     * @param pos      The chunk position to generate
     * @return A CompletableFuture that will complete with the generated virtual chunk at FULL status
     */
    public static CompletableFuture<class_2791> generateVirtualChunkAsync(class_3218 level, class_1923 pos) {
        return generateVirtualChunkAsync(level, pos, class_2806.field_12795, level.method_8412(), class_156.method_18349());
    }

    /**
     * Asynchronously generates a virtual chunk at the specified position with a custom seed up to the {@code FULL} status
     * using the vanilla background executor.
     * <p>
     * <b>Convenience overload</b> for when you need a custom seed but still want a complete chunk.
     * </p>
     *
     * @param level    The server level to use for configuration
     * @param pos      The chunk position to generate
     * @param seed     The seed to use for generation (overrides world seed)
     * @return A CompletableFuture that will complete with the generated virtual chunk at FULL status
     */
    public static CompletableFuture<class_2791> generateVirtualChunkAsync(class_3218 level, class_1923 pos, long seed) {
        return generateVirtualChunkAsync(level, pos, class_2806.field_12795, seed, class_156.method_18349());
    }
    
    // ================== Low-level API ==================

    /**
     * Generates a virtual chunk with neighbor chunks using the world seed.
     *
     * @param level        The server level to use for configuration
     * @param centerPos    The center chunk position
     * @param targetStatus The final generation status
     * @return The generated virtual chunk result containing center and all generated chunks
     */
    public static VirtualChunkResult generateVirtualChunkWithNeighbors(
        class_3218 level,
        class_1923 centerPos,
        class_2806 targetStatus
    ) {
        return generateVirtualChunkWithNeighbors(level, centerPos, targetStatus, level.method_8412());
    }

    /**
     * Generates a virtual chunk with neighbor chunks using a custom seed and natural biomes.
     *
     * @param level        The server level to use for configuration
     * @param centerPos    The center chunk position
     * @param targetStatus The final generation status
     * @param seed         The seed to use for generation
     * @return The generated virtual chunk result containing center and all generated chunks
     */
    public static VirtualChunkResult generateVirtualChunkWithNeighbors(
        class_3218 level,
        class_1923 centerPos,
        class_2806 targetStatus,
        long seed
    ) {
        return generateVirtualChunkWithNeighbors(level, centerPos, targetStatus, seed, null);
    }
    
    /**
     * Generates a virtual chunk with neighbor chunks available for cross-chunk operations.
     * Returns all generated virtual chunks so their data can be copied to real chunks.
     * <p>
     * <b>Use this method</b> when you need full control over generation parameters including
     * seed, target status, and target biome. This is the low-level API used by the convenience
     * methods above. Neighbor chunks are cached and reused for efficiency.
     * </p>
     *
     * @param level       The server level to use for configuration
     * @param centerPos   The center chunk position
     * @param targetStatus The final generation status
     * @param seed        The seed to use for generation
     * @param targetBiome The specific biome to generate (null for natural generation)
     * @return The generated virtual chunk result containing center and all generated chunks
     */
    public static VirtualChunkResult generateVirtualChunkWithNeighbors(
        class_3218 level, 
        class_1923 centerPos, 
        class_2806 targetStatus, 
        long seed, 
        @Nullable class_5321<class_1959> targetBiome
    ) {
        // seed may be any value and targetBiome may be null; only these three arguments are
        // required.
        Objects.requireNonNull(level, "level cannot be null");
        Objects.requireNonNull(centerPos, "centerPos cannot be null");
        Objects.requireNonNull(targetStatus, "targetStatus cannot be null");
        
        long startTime = System.nanoTime();
        
        LOGGER.info("Starting virtual chunk generation for chunk [{}, {}] in dimension '{}' with seed {} up to status '{}'",
            centerPos.field_9181, centerPos.field_9180, level.method_27983().method_29177(), seed, targetStatus.method_60550());
        
        try {
            class_2794 chunkGenerator = level.method_14178().method_12129();
            
            // Register a fixed biome source for the entire neighborhood if targetBiome is specified
            if (targetBiome != null) {
                Optional<class_6880.class_6883<class_1959>> biomeHolder = 
                    level.method_30349().method_30530(class_7924.field_41236).method_40264(targetBiome);
                // An unknown biome key is ignored silently, and generation continues with natural
                // biomes.
                if (biomeHolder.isPresent()) {
                    // Create a fixed biome source that returns the target biome for any coordinates
                    class_1992 fixedBiomeSource = new class_1992(biomeHolder.get());
                    
                    // Create a wrapper generator with the fixed biome source
                    if (chunkGenerator instanceof class_3754 noiseGen) {
                        // The wrapper keeps the original settings holder, so the instanceof check
                        // in getOrCreateRandomState still applies to it.
                        chunkGenerator = new class_3754(
                            fixedBiomeSource, 
                            noiseGen.method_41541()
                        );
                    }
                    // Other generators keep their own biome source
                }
            }
            
            // Use custom or default RandomState
            class_7138 randomState;
            class_7869 structureState;
            // The default seed uses the level's own states directly and touches neither cache.
            if (seed == level.method_8412()) {
                randomState = level.method_14178().method_41248();
                structureState = level.method_14178().method_46642();
            } else {
                // The random state is resolved before the structure state because the structure
                // state is built from it.
                randomState = getOrCreateRandomState(level, chunkGenerator, seed);
                structureState = getOrCreateStructureState(level, chunkGenerator, randomState, seed, targetBiome);
            }
            
            // Create the virtual structure manager used by all generation steps below.
            VirtualStructureManager virtualStructureManager = new VirtualStructureManager(level);
            
            // Track all generated virtual chunks; neighbors are created on demand and reused
            Map<class_1923, class_2791> virtualChunks = new ConcurrentHashMap<>();
            
            // Create the center chunk
            VirtualProtoChunk centerChunk = new VirtualProtoChunk(
                centerPos, 
                class_2843.field_12950, 
                level, 
                level.method_30349().method_30530(class_7924.field_41236),
                null
            );
            centerChunk.method_12308(class_2806.field_12798);
            // The center must be in the map before any region is built; otherwise chunkProvider
            // would treat centerPos as a neighbor and return a fresh, separate chunk instead of
            // this one.
            virtualChunks.put(centerPos, centerChunk);
            
            // Lambdas need an effectively final generator reference
            class_2794 neighborGenerator = chunkGenerator;
            
            // Supplies neighbor chunks for cross-chunk steps, creating each one once on first request.
            Function<class_1923, class_2791> chunkProvider = (pos) -> {
                // Each position is created once and then reused. The mapping function must not
                // request chunks through chunkProvider itself, because ConcurrentHashMap does not
                // support a recursive update of the same map.
                return virtualChunks.computeIfAbsent(pos, p -> {
                    LOGGER.debug(
                            "Generating virtual neighbor chunk [{}, {}] for center chunk [{}, {}] (chessboard distance: {})",
                            p.field_9181, p.field_9180, centerPos.field_9181, centerPos.field_9180, centerPos.method_24022(p)
                    );
                    VirtualProtoChunk neighborChunk = new VirtualProtoChunk(
                        p, 
                        class_2843.field_12950, 
                        level, 
                        level.method_30349().method_30530(class_7924.field_41236),
                        null
                    );
                    // Initialize the neighbor chunk's biomes so the center chunk's
                    // steps see realistic data at chunk boundaries.
                    neighborChunk.method_38257(neighborGenerator.method_12098(), randomState.method_42371());
                    neighborChunk.method_12308(class_2806.field_12794);

                    // Direct neighbors also get base terrain when the target includes the noise step.
                    if (targetStatus.method_12165(class_2806.field_12804) && centerPos.method_24022(p) <= 1) {
                        // join() blocks inside computeIfAbsent, so another thread asking for the
                        // same position waits until this noise fill finishes.
                        neighborGenerator.method_12088(class_6748.method_39336(), randomState, virtualStructureManager, neighborChunk).join();
                        neighborChunk.method_12308(class_2806.field_12804);
                    }
                    return neighborChunk;
                });
            };
            
            // Create a region factory for pipeline steps that require cross-chunk access.
            // Chunks in the region are resolved lazily through the chunk provider.
            BiFunction<class_9770, Integer, VirtualWorldGenRegion> regionFactory = (generationStep, range) -> {
                class_9762<class_9761> chunkHolders = class_9762.method_60483(centerPos.field_9181, centerPos.field_9180, range, (x, z) -> 
                    new VirtualChunkHolder(new class_1923(x, z), chunkProvider)
                );
                // The holders resolve lazily, so a neighbor is generated only when a step actually
                // reads it.
                return new VirtualWorldGenRegion(level, chunkHolders, generationStep, centerChunk, chunkProvider, seed);
            };
            
            // Execute pipeline steps up to the target status
            // Step 0: structure starts — collect structures from the surrounding chunks whose
            // bounding boxes reach into the center chunk (with a 16-block margin).
            if (targetStatus.method_12165(class_2806.field_16423)) {
                LOGGER.debug("Virtual chunk [{}, {}]: generating structure starts with seed {}", centerPos.field_9181, centerPos.field_9180, seed);

                class_3485 templateManager = level.method_14183();
                class_5455 registryAccess = level.method_30349();
                class_2378<class_1959> biomeRegistry = registryAccess.method_30530(class_7924.field_41236);

                // Area a structure must intersect to be recorded for the center chunk
                int minScanX = centerPos.method_8326() - 16;
                int minScanZ = centerPos.method_8328() - 16;
                int maxScanX = centerPos.method_8327() + 16;
                int maxScanZ = centerPos.method_8329() + 16;
                
                // Scan a radius of 8 chunks around the center so that large structures
                // whose start chunk lies farther away are still found.
                int scanRadius = 8;
                for (int dx = -scanRadius; dx <= scanRadius; dx++) {
                    for (int dz = -scanRadius; dz <= scanRadius; dz++) {
                        class_1923 scanPos = new class_1923(centerPos.field_9181 + dx, centerPos.field_9180 + dz);
                        // Only the center keeps its own starts. The other scan chunks are
                        // throwaway and are never added to virtualChunks, so they do not appear in
                        // the result.
                        class_2791 scanChunk = dx == 0 && dz == 0 ? centerChunk : new VirtualProtoChunk(scanPos, class_2843.field_12950, level, biomeRegistry, null);
                        chunkGenerator.method_16129(registryAccess, structureState, virtualStructureManager, scanChunk, templateManager);
                        for (class_3449 structureStart : scanChunk.method_12016().values()) {
                            if (structureStart != null && structureStart.method_16657()) {
                                class_3341 bb = structureStart.method_14969();
                                if (bb.method_14669(minScanX, minScanZ, maxScanX, maxScanZ)) {
                                    virtualStructureManager.addStructureStart(structureStart);
                                    // The reference is recorded against the start chunk's
                                    // position, which is why step 1 only has to mark its status.
                                    centerChunk.method_12182(structureStart.method_16656(), scanPos.method_8324());
                                }
                            }
                        }
                    }
                }
                
                centerChunk.method_12308(class_2806.field_16423);
            }
            
            // Step 1: structure references
            if (targetStatus.method_12165(class_2806.field_16422)) {
                // References were already computed during structure starts, just mark complete
                centerChunk.method_12308(class_2806.field_16422);
            }
            
            // Step 2: biomes
            if (targetStatus.method_12165(class_2806.field_12794)) {
                LOGGER.debug("Virtual chunk [{}, {}]: executing step 'biomes'", centerPos.field_9181, centerPos.field_9180);
                centerChunk.method_38257(chunkGenerator.method_12098(), randomState.method_42371());
                centerChunk.method_12308(class_2806.field_12794);
            }
            
            // Step 3: noise fill (base terrain) — via virtual manager
            if (targetStatus.method_12165(class_2806.field_12804)) {
                LOGGER.debug("Virtual chunk [{}, {}]: executing step 'noise'", centerPos.field_9181, centerPos.field_9180);
                // join() blocks the calling thread; only the async overloads move this work off
                // the caller.
                chunkGenerator.method_12088(class_6748.method_39336(), randomState, virtualStructureManager, centerChunk).join();
                centerChunk.method_12308(class_2806.field_12804);
            }
            
            // Step 4: surface generation
            // Uses its own region without neighbors.
            if (targetStatus.method_12165(class_2806.field_12796)) {
                LOGGER.debug("Virtual chunk [{}, {}]: executing step 'surface'", centerPos.field_9181, centerPos.field_9180);
                class_9770 surfaceTask = class_9768.field_51900.method_60518(class_2806.field_12796);
                // Range 0 means no neighbor is created for this step; the region holds only the
                // center already in the map.
                VirtualWorldGenRegion surfaceRegion = regionFactory.apply(surfaceTask, 0);
                chunkGenerator.method_12110(surfaceRegion, virtualStructureManager, randomState, centerChunk);
                centerChunk.method_12308(class_2806.field_12796);
            }
            
            // Step 5: carvers (air + liquid)
            if (targetStatus.method_12165(class_2806.field_12801)) {
                LOGGER.debug("Virtual chunk [{}, {}]: executing step 'carvers'", centerPos.field_9181, centerPos.field_9180);
                class_9770 carverTask = class_9768.field_51900.method_60518(class_2806.field_12801);
                VirtualWorldGenRegion carverRegion = regionFactory.apply(carverTask, 0);
                chunkGenerator.method_12108(
                    carverRegion,
                    seed,
                    randomState,
                    carverRegion.method_22385(),
                    virtualStructureManager,
                    centerChunk,
                    class_2893.class_2894.field_13169
                );
                // The second carving pass runs after the first and sees its results.
                chunkGenerator.method_12108(
                    carverRegion,
                    seed,
                    randomState,
                    carverRegion.method_22385(),
                    virtualStructureManager,
                    centerChunk,
                    class_2893.class_2894.field_13166
                );
                centerChunk.method_12308(class_2806.field_12801);
            }
            
            // Step 6: features (ores + decorations + structure generation)
            if (targetStatus.method_12165(class_2806.field_12795)) {
                LOGGER.debug("Virtual chunk [{}, {}]: executing step 'features'", centerPos.field_9181, centerPos.field_9180);
                
                // Heightmaps needed for feature placement
                class_2902.method_16684(centerChunk, 
                    EnumSet.of(
                        class_2902.class_2903.field_13197,
                        class_2902.class_2903.field_13203,
                        class_2902.class_2903.field_13200,
                        class_2902.class_2903.field_13202
                    )
                );
                
                class_9770 featureTask = class_9768.field_51900.method_60518(class_2806.field_12795);
                // Range 1 lets features reach into adjacent chunks, which are created on first
                // access with biomes and, when the target includes the noise step, terrain.
                VirtualWorldGenRegion featureRegion = regionFactory.apply(featureTask, 1);
                chunkGenerator.method_12102(featureRegion, centerChunk, virtualStructureManager);
                class_6748.method_39772(featureRegion, centerChunk);
                centerChunk.method_12308(class_2806.field_12795);
            }
            
            // Remaining steps (light, spawn, full) are not run for virtual chunks;
            // the chunk is only marked with the target status.
            if (targetStatus.method_12165(class_2806.field_44633)) {
                // The status is set to the target even though lighting, spawning and the full step
                // never ran, so it does not prove those steps were done.
                centerChunk.method_12308(targetStatus);
            }
            
            long endTime = System.nanoTime();
            long durationMs = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);
            
            LOGGER.info(
                "Completed virtual chunk generation for chunk [{}, {}] in {} ms (status: '{}', total chunks in set: {})",
                centerPos.field_9181,
                centerPos.field_9180,
                durationMs,
                centerChunk.method_12009().method_60550(),
                virtualChunks.size()
            );
            
            // The result includes the center and only those neighbors some step requested; the
            // 8-chunk scan chunks are not included.
            return new VirtualChunkResult(centerChunk, virtualChunks);
            
        } catch (Exception e) {
            LOGGER.error(
                "Failed to generate virtual chunk [{}, {}] in dimension '{}' at status '{}': {}",
                centerPos.field_9181, centerPos.field_9180, level.method_27983().method_29177(), targetStatus.method_60550(), e.getMessage(), e
            );
            throw e;
        }
    }

    /**
     * Converts a ChunkAccess to a LevelChunk for placement into a world.
     * If it's already a LevelChunk, returns it directly.
     * If it's a ProtoChunk, creates a standard LevelChunk from it.
     *
     * @param level     The server level
     * @param chunk The chunk to convert
     * @return A LevelChunk instance
     */
    public static class_2818 toLevelChunk(class_3218 level, class_2791 chunk) {
        if (chunk instanceof class_2818 levelChunk) {
            return levelChunk;
        }
        
        if (chunk instanceof class_2839 protoChunk) {
            LOGGER.debug("Converting virtual ProtoChunk at [{}, {}] to standalone LevelChunk",
                chunk.method_12004().field_9181, chunk.method_12004().field_9180);
            // Create a standalone LevelChunk from the protoChunk (not added to level)
            class_2818 levelChunk = new class_2818(level, protoChunk, c -> {});
            levelChunk.method_12206();
            levelChunk.method_12226(true);
            return levelChunk;
        }
        
        // A null chunk fails both instanceof checks and then throws NullPointerException at
        // getClass(), not IllegalArgumentException.
        throw new IllegalArgumentException("Unsupported chunk type: " + chunk.getClass().getName());
    }
}
