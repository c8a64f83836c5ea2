/*
 * Covers how the manager handles its file. init creates config/dimensionalquarry.json with
 * defaults when it is missing, and load clamps and normalises values and rewrites the file with
 * them. Unreadable content falls back to defaults, and reload re-reads whichever file was last
 * loaded. Tests that load a temporary file leave the real one alone, and the backup restores the
 * real file after each test.
 */
package online.cyvaria.dimensionalquarry.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.Gson;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config file: created at start, clamped and normalised, falling back to defaults, reloaded. */
class QuarryConfigManagerTest {
    private ConfigFiles backup;

    /**
     * JUnit gives each test a fresh temporary directory, so load can be pointed at a file there.
     */
    @TempDir
    Path dir;

    @BeforeEach
    void backUp() throws Exception {
        backup = ConfigFiles.backUp();
    }

    @AfterEach
    void restore() throws Exception {
        backup.restore();
    }

    /**
     * A plain Gson read, without the manager's clamping, shows exactly what is on disk.
     */
    private static QuarryConfigData read(Path file) throws Exception {
        return new Gson().fromJson(Files.readString(file), QuarryConfigData.class);
    }

    @Test
    void initWritesTheDefaultsToConfigDirWhenTheFileIsMissing() throws Exception {
        // Removing the file first forces init down its create-with-defaults path.
        Files.deleteIfExists(ConfigFiles.REAL);

        QuarryConfigData config = QuarryConfigManager.init();

        assertEquals(ConfigFiles.REAL, QuarryConfigManager.getConfigFile());
        assertTrue(Files.exists(ConfigFiles.REAL));
        QuarryConfigData written = read(ConfigFiles.REAL);
        assertEquals(100L, written.standardEnergyCostPerTick);
        assertEquals(2.0D, written.standardBlocksPerSecond);
        assertArrayEquals(new double[]{1.5D, 2.5D, 4.0D, 8.0D}, written.overclockSpeedMultipliers);
        assertEquals(List.of(), written.dimensionBlacklist);
        assertEquals(100L, config.standardEnergyCostPerTick);
    }

    @Test
    void outOfRangeValuesAreClampedNormalisedAndWrittenBack() throws Exception {
        Path file = dir.resolve("dimensionalquarry.json");
        Files.writeString(file, """
                {"standardEnergyCapacity": 5000, "standardMaxReceive": 99999, "standardBlocksPerSecond": -3,
                 "chunkPerSecond": 0, "overclockSpeedMultipliers": [2.0, 3.0, 4.0],
                 "efficiencyEnergyMultipliers": [2.0, 0.5, 0.001, 0.1], "silkTouchEnergyMultiplier": 0.5,
                 "dimensionWhitelist": ["Overworld", "  ", "minecraft:overworld", "bad id!", "The_End", "mod:mining/deep"],
                 "dimensionBlacklist": [" minecraft:the_end "]}
                """);

        QuarryConfigData config = QuarryConfigManager.load(file);

        // The same checks run on the returned object and on the rewritten file, so the clamped
        // values must reach both.
        for (QuarryConfigData c : List.of(config, read(file))) {
            assertEquals(5000L, c.standardMaxReceive, "max receive is capped at the capacity");
            // -3 is raised to 0.01 and a chunk rate of 0 to 0.05, the lower bounds these asserts
            // expect.
            assertEquals(0.01D, c.standardBlocksPerSecond);
            assertEquals(0.05D, c.chunkPerSecond);
            // Three overclock values instead of four are replaced as a whole by the defaults
            // rather than padded.
            assertArrayEquals(new double[]{1.5D, 2.5D, 4.0D, 8.0D}, c.overclockSpeedMultipliers, "wrong length: defaults");
            // Entries are clamped one by one: 2.0 falls to 1.0, 0.001 rises to 0.01, and 0.5 and
            // 0.1 stay.
            assertArrayEquals(new double[]{1.0D, 0.5D, 0.01D, 0.1D}, c.efficiencyEnergyMultipliers);
            assertEquals(1.0D, c.silkTouchEnergyMultiplier);
            // no namespace -> minecraft, blank and invalid dropped, duplicates merged, the_end only blacklisted
            assertEquals(List.of("minecraft:overworld", "mod:mining/deep"), c.dimensionWhitelist);
            assertEquals(List.of("minecraft:the_end"), c.dimensionBlacklist);
        }
    }

    @Test
    void anEmptyOrUnreadableFileFallsBackToTheDefaults() throws Exception {
        Path file = dir.resolve("dimensionalquarry.json");
        // An empty file, and JSON that is unclosed and has a string where a number belongs.
        for (String content : List.of("", "{\"standardEnergyCostPerTick\": \"lots\"")) {
            Files.writeString(file, content);

            QuarryConfigData config = QuarryConfigManager.load(file);

            assertEquals(100L, config.standardEnergyCostPerTick, content);
            assertEquals(100L, read(file).standardEnergyCostPerTick, "the file is rewritten with the defaults");
        }
    }

    @Test
    void reloadReadsTheFileAgain() throws Exception {
        Path file = dir.resolve("dimensionalquarry.json");
        // Loading the temp file first makes it the file that reload reads next.
        QuarryConfigManager.load(file);
        Files.writeString(file, "{\"standardEnergyCostPerTick\": 250, \"dimensionWhitelistEnabled\": true}");

        QuarryConfigData config = QuarryConfigManager.reload();

        assertEquals(250L, config.standardEnergyCostPerTick);
        // get hands back the reloaded data as well, not only the reload result.
        assertTrue(QuarryConfigManager.get().dimensionWhitelistEnabled);
    }
}
