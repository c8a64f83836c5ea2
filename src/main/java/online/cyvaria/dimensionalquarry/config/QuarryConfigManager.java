/*
 * Keeps one process-wide quarry config, loaded from a JSON file and written back to it. load
 * remembers the path, then writes defaults for a missing file, or parses, clamps and rewrites an
 * existing one. A read or parse failure falls back to defaults, which are written over the file.
 * reload and the no-argument save reuse the remembered path and fall back to init when none is
 * known. Every method that changes state is synchronized, while get reads the volatile field
 * without locking.
 */
package online.cyvaria.dimensionalquarry.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Small synchronous configuration manager.
 */
public final class QuarryConfigManager {
    public static final String FILE_NAME = "dimensionalquarry.json";
    private static final Logger LOGGER = LoggerFactory.getLogger("DimensionalQuarry/Config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as defaults, so get returns usable values even before init runs.
     */
    private static volatile QuarryConfigData config = QuarryConfigData.defaults();
    private static volatile Path configFile;

    private QuarryConfigManager() {
    }

    public static QuarryConfigData get() {
        return config;
    }

    public static Path getConfigFile() {
        return configFile;
    }

    public static synchronized QuarryConfigData init() {
        return load(Path.of("config").resolve(FILE_NAME));
    }

    /** Loads UTF-8 JSON and always leaves a readable, valid config behind. */
    public static synchronized QuarryConfigData load(Path file) {
        configFile = file;
        try {
            if (Files.notExists(file)) {
                config = QuarryConfigData.defaults();
                save(file, config);
                return config;
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                QuarryConfigData loaded = GSON.fromJson(reader, QuarryConfigData.class);
                // Gson yields null for an empty file, which is routed into the same defaults
                // fallback as malformed JSON.
                if (loaded == null) throw new JsonParseException("Configuration root is null");
                config = loaded.validateAndClamp();
                // Writing back after clamping makes the file on disk match the values get returns.
                save(file, config);
            }
        } catch (IOException | JsonParseException | IllegalStateException | NumberFormatException exception) {
            LOGGER.warn("Unable to load {}; using defaults: {}", file, exception.getMessage());
            config = QuarryConfigData.defaults();
            save(file, config);
        }
        return config;
    }

    /**
     * Reloads the previously known config file, or initializes it on first use.
     */
    public static synchronized QuarryConfigData reload() {
        if (configFile != null) {
            return load(configFile);
        }
        return init();
    }

    public static synchronized void save() {
        if (configFile == null) {
            // With no remembered path this loads instead of writing, so in-memory changes are
            // replaced by whatever load produces.
            init();
        } else {
            save(configFile, config);
        }
    }

    public static synchronized void save(Path file, QuarryConfigData value) {
        try {
            Path parent = file.getParent();
            if (parent != null) Files.createDirectories(parent);
            // Clamps the passed object in place, so callers see the corrected values too.
            value.validateAndClamp();
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(value, writer);
            }
        } catch (IOException exception) {
            // Failures are only logged and never thrown, so callers cannot tell whether the write
            // happened.
            LOGGER.error("Unable to save configuration to {}", file, exception);
        }
    }
}
