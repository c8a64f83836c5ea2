/*
 * Saves the bytes of the real config file before a test, or null when there is no file. Afterwards
 * it writes those bytes back, or deletes the file the test created, and reloads the manager, so
 * each test starts from and leaves the same state.
 */
package online.cyvaria.dimensionalquarry.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Keeps the real config/dimensionalquarry.json as it was before a test and puts it back after. */
final class ConfigFiles {
    static final Path REAL = Path.of("config").resolve(QuarryConfigManager.FILE_NAME);
    private final byte[] saved;

    private ConfigFiles(byte[] saved) {
        this.saved = saved;
    }

    static ConfigFiles backUp() throws IOException {
        return new ConfigFiles(Files.exists(REAL) ? Files.readAllBytes(REAL) : null);
    }

    /** Writes the old bytes back (or removes a file the test created) and reloads the config from it. */
    void restore() throws IOException {
        if (saved != null) {
            Files.write(REAL, saved);
            QuarryConfigManager.init();
            Files.write(REAL, saved); // init writes its clamped form back; keep the bytes as they were
        } else {
            // With no earlier file, init rebuilds the defaults in memory before the file it writes
            // is deleted.
            QuarryConfigManager.init();
            Files.deleteIfExists(REAL);
        }
    }
}
