/*
 * Opens the Cloth Config screen through the example host and edits its entries. It checks what
 * saving puts into the manager and the file, the error text each dimension slot and the quick
 * import box report, and that errors block saving. A last test loads the screen class where Cloth
 * Config cannot be found and expects the parent screen back.
 */
package online.cyvaria.dimensionalquarry.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import host.ExampleHost;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.FieldListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;

import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mod Menu's config screen, built through Cloth Config by reflection, edited and saved. */
class QuarryConfigScreenTest {
    private ConfigFiles backup;

    @BeforeEach
    void start() throws Exception {
        ExampleHost.start();
        backup = ConfigFiles.backUp();
        // Deleting the file and calling init gives every test the default values, whatever an
        // earlier run left on disk.
        Files.deleteIfExists(ConfigFiles.REAL);
        QuarryConfigManager.init();
        // These assignments change only the in-memory lists: overworld whitelisted, the end
        // blacklisted; the file keeps the defaults until a save.
        QuarryConfigManager.get().dimensionWhitelist = new ArrayList<>(List.of("minecraft:overworld"));
        QuarryConfigManager.get().dimensionBlacklist = new ArrayList<>(List.of("minecraft:the_end"));
    }

    @AfterEach
    void restore() throws Exception {
        backup.restore();
    }

    private static ClothConfigScreen openScreen() {
        return (ClothConfigScreen) ExampleHost.start().configScreenFactory.create(null);
    }

    /** The entry at category title / sub category name ... / entry name. */
    @SuppressWarnings("unchecked")
    private static <T> FieldListEntry<T> entry(ClothConfigScreen screen, String category, String... path) {
        // Titles and names are matched on their displayed English text. Each name in path that is
        // a sub category steps into its entries, and orElseThrow raises NoSuchElementException
        // when a name is absent.
        ConfigCategory found = screen.getCategories().stream()
                .filter(c -> c.getTitle().getString().equals(category)).findFirst().orElseThrow();
        List<AbstractConfigListEntry<?>> entries = found.getEntries();
        AbstractConfigListEntry<?> current = null;
        for (String name : path) {
            current = entries.stream().filter(e -> e.getFieldName().getString().equals(name)).findFirst().orElseThrow();
            if (current instanceof SubCategoryListEntry group) {
                entries = group.getValue();
            }
        }
        return (FieldListEntry<T>) current;
    }

    private static String error(FieldListEntry<String> entry, String value) {
        entry.setValue(value);
        // Null means the entry accepted the value; otherwise this is the error text reported right
        // after setting it.
        return entry.getError().map(class_2561::getString).orElse(null);
    }

    @Test
    void editedEntriesAreSavedIntoTheConfigAndTheFile() throws Exception {
        ClothConfigScreen screen = openScreen();
        FieldListEntry<Long> cost = entry(screen, "Quarry", "Standard Dimensional Quarry", "Energy cost / tick (FE/t)");
        cost.setValue(5000L);
        FieldListEntry<Double> speed = entry(screen, "Quarry", "Dimensional Chunk Quarry", "Chunks / second");
        speed.setValue(3.5D);
        FieldListEntry<Double> overclock = entry(screen, "Upgrades", "Overclock Multipliers", "Overclock energy tier 2");
        overclock.setValue(6.0D);
        FieldListEntry<Boolean> whitelistOn = entry(screen, "Dimension Access", "Enable dimension whitelist");
        whitelistOn.setValue(true);
        FieldListEntry<String> blacklisted = entry(screen, "Dimension Access", "Dimension Blacklist", "Blacklist dimension 1");
        // Clearing the only blacklist slot empties the blacklist, which is why the end can be
        // imported into the whitelist below.
        blacklisted.setValue("");
        FieldListEntry<String> importBox = entry(screen, "Dimension Access", "Dimension Whitelist", "Whitelist Quick Import (bulk add)");
        // The_Nether is normalised, and both ids are appended after the existing overworld entry.
        importBox.setValue("The_Nether, minecraft:the_end");

        assertEquals(List.of(), screen.getErrors());
        assertTrue(screen.save());

        QuarryConfigData saved = QuarryConfigManager.get();
        assertEquals(5000L, saved.standardEnergyCostPerTick);
        assertEquals(3.5D, saved.chunkPerSecond);
        // Overclock energy tier 2 is the second array element, the only one set to 6.0 here.
        assertArrayEquals(new double[]{2.0D, 6.0D, 5.0D, 10.0D}, saved.overclockEnergyMultipliers);
        assertTrue(saved.dimensionWhitelistEnabled);
        assertEquals(List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"), saved.dimensionWhitelist);
        assertEquals(List.of(), saved.dimensionBlacklist);
        QuarryConfigData file = new com.google.gson.Gson().fromJson(Files.readString(ConfigFiles.REAL), QuarryConfigData.class);
        assertEquals(5000L, file.standardEnergyCostPerTick);
        assertEquals(saved.dimensionWhitelist, file.dimensionWhitelist);
    }

    @Test
    void dimensionSlotsReportTheFirstProblemInOrder() {
        ClothConfigScreen screen = openScreen();
        // Slot 2 is the empty slot after the overworld entry. Each value below passes one check
        // more than the one before, showing the order: identifier format, known dimension,
        // presence in the blacklist, then a duplicate in the whitelist.
        FieldListEntry<String> slot = entry(screen, "Dimension Access", "Dimension Whitelist", "Whitelist dimension 2");

        assertEquals("Invalid identifier format (use lowercase namespace:path)", error(slot, "Bad Id!"));
        assertEquals("Unknown dimension 'mod:nowhere'. Not found in registered dimensions!", error(slot, "mod:nowhere"));
        assertEquals("Dimension 'minecraft:the_end' is already in Blacklist! A dimension cannot be in both whitelist and blacklist.",
                error(slot, "The_End"));
        // "overworld" is normalised to minecraft:overworld before the duplicate check, so it
        // clashes with slot 1.
        assertEquals("Duplicate dimension 'minecraft:overworld' is already in Whitelist.", error(slot, "overworld"));
        assertNull(error(slot, "minecraft:the_nether"));
        FieldListEntry<String> blacklistSlot = entry(screen, "Dimension Access", "Dimension Blacklist", "Blacklist dimension 2");
        // The overworld is left out of the choices because the whitelist already holds it.
        assertEquals(List.of("minecraft:the_end", "minecraft:the_nether"), blacklistSlot.getDropdown().selections(),
                "the dropdown offers the detected dimensions not in the other list");
    }

    @Test
    void aLoadedModdedDimensionTypedIntoTheLastSlotIsAcceptedAndAddsASlot() throws Exception {
        // mod:mining is added to the level keys the host's client reports, so the screen treats it
        // as a loaded dimension. The finally block removes it again.
        class_5321<class_1937> mining = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("mod", "mining"));
        Set<class_5321<class_1937>> levels = ExampleHost.start().client.method_1562().method_29356();
        levels.add(mining);
        try {
            ClothConfigScreen screen = openScreen();
            assertNull(error(entry(screen, "Dimension Access", "Dimension Whitelist", "Whitelist dimension 2"), "mod:mining"));
            // The trailing slot may appear some time after the value is accepted, so the lookup is
            // retried every 10 ms for up to 200 tries. entry throws NoSuchElementException while
            // slot 3 is absent.
            for (int i = 0; i < 200; i++) {
                try {
                    assertEquals("", entry(screen, "Dimension Access", "Dimension Whitelist", "Whitelist dimension 3").getValue());
                    return;
                } catch (NoSuchElementException notYet) {
                    Thread.sleep(10);
                }
            }
            fail("no trailing slot was added");
        } finally {
            levels.remove(mining);
        }
    }

    @Test
    void quickImportReportsTheFirstBadPartAndErrorsBlockSaving() throws Exception {
        ClothConfigScreen screen = openScreen();
        FieldListEntry<String> importBox = entry(screen, "Dimension Access", "Dimension Whitelist", "Whitelist Quick Import (bulk add)");

        // Parts are split on commas or spaces and the first bad one is reported: the_nether
        // passes, BAD! fails the format check.
        assertEquals("Invalid identifier 'BAD!' (expected lowercase namespace:path)", error(importBox, "the_nether, BAD!"));
        assertEquals("Unknown dimension 'mod:nowhere'. Not found in registered dimensions!", error(importBox, "mod:nowhere BAD!"));
        // Duplicates are found after normalising, so the_nether and minecraft:the_nether clash.
        assertEquals("Duplicate dimension 'minecraft:the_nether' in import list.", error(importBox, "the_nether,minecraft:the_nether"));
        assertEquals("Dimension 'minecraft:the_end' is already in Blacklist! A dimension cannot be in both whitelist and blacklist.",
                error(importBox, " , minecraft:the_end"));

        // The bytes are taken before the save attempt, so a refused save can be shown to write
        // nothing.
        byte[] before = Files.readAllBytes(ConfigFiles.REAL);
        FieldListEntry<Long> capacity = entry(screen, "Quarry", "Standard Dimensional Quarry", "Energy capacity (FE)");
        capacity.setValue(0L);
        // Errors come in screen order: the capacity entry before the import box.
        assertEquals(List.of("Value too small: minimum 1",
                "Dimension 'minecraft:the_end' is already in Blacklist! A dimension cannot be in both whitelist and blacklist."),
                screen.getErrors().stream().map(class_2561::getString).toList());
        assertFalse(screen.save());
        // The capacity init wrote in setup is kept because save returned false.
        assertEquals(100_000L, QuarryConfigManager.get().standardEnergyCapacity);
        assertArrayEquals(before, Files.readAllBytes(ConfigFiles.REAL));
    }

    /** A screen to open the config screen from. */
    static final class ParentScreen extends class_437 {
        /**
         * The no-argument constructor lets the other class loader build this screen by reflection.
         */
        ParentScreen() {
            super(class_2561.method_43470("parent"));
        }
    }

    @Test
    void withoutClothConfigTheParentScreenComesBack() throws Exception {
        List<URL> urls = new ArrayList<>();
        // A fresh loader gets every class-path entry with the platform loader as parent, so game,
        // mod and test classes are defined anew there, not shared with this test.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(Path.of(entry).toUri().toURL());
        }
        try (URLClassLoader noCloth = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                // Any class from the Cloth Config packages fails to load here, so the mod code
                // sees Cloth Config as absent.
                if (name.startsWith("me.shedaniel.")) {
                    throw new ClassNotFoundException(name);
                }
                return super.findClass(name);
            }
        }) {
            // The screen base class must come from the same loader, or getMethod would not match
            // create's parameter type.
            Class<?> screenClass = noCloth.loadClass("net.minecraft.class_437");
            var parentConstructor = noCloth.loadClass(ParentScreen.class.getName()).getDeclaredConstructor();
            parentConstructor.setAccessible(true);
            Object parent = parentConstructor.newInstance();
            Class<?> configScreen = noCloth.loadClass(QuarryConfigScreen.class.getName());
            // create must hand back the very parent object it was given.
            assertSame(parent, configScreen.getMethod("create", screenClass).invoke(null, parent));
        }
        assertTrue(openScreen() instanceof ClothConfigScreen);
    }
}
