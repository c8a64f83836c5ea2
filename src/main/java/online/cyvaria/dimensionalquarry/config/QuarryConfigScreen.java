/*
 * Builds the mod's settings screen through Cloth Config, which it reaches only by reflection, so
 * the game still runs when that library is missing or its methods differ. create fills three
 * categories from the live config, and each entry's save consumer writes back into that same
 * config object. DimensionSectionManager drives the whitelist and blacklist sections, and the two
 * managers read each other's current values through suppliers to block overlaps. Each slot grows a
 * new empty slot after it once a valid dimension is entered, added to the live sub-category on the
 * client thread after a short delay. Every library call goes through call, addEntryTo and
 * findField, which look members up by name and argument count.
 */
package online.cyvaria.dimensionalquarry.config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QuarryConfigScreen {
    private static final Logger LOGGER = LoggerFactory.getLogger("DimensionalQuarry/ConfigScreen");

    private QuarryConfigScreen() {
    }

    /**
     * Returns the built Cloth Config screen, or the given parent if any reflective step fails or
     * the result is not a class_437, so callers always get a screen to open. The saving runnable
     * and every save consumer close over the one config object returned by
     * QuarryConfigManager.get().
     */
    public static class_437 create(class_437 parent) {
        try {
            // A Class receiver makes call pass null to invoke, which is how static methods are
            // reached.
            Object builder = callStatic("me.shedaniel.clothconfig2.api.ConfigBuilder", "create");
            call(builder, "setParentScreen", parent);
            call(builder, "setTitle", text("Dimensional Quarry"));
            Object quarry = call(builder, "getOrCreateCategory", text("Quarry"));
            Object upgrades = call(builder, "getOrCreateCategory", text("Upgrades"));
            Object access = call(builder, "getOrCreateCategory", text("Dimension Access"));
            // Current values seed each field and defaults feed the reset buttons; only config is
            // ever written.
            QuarryConfigData config = QuarryConfigManager.get();
            QuarryConfigData defaults = QuarryConfigData.defaults();

            // Standard Quarry
            Object standardSub = createSubCategory(builder, "Standard Dimensional Quarry");
            // The upper bound 9000000000000000000 sits just below Long.MAX_VALUE
            // (9223372036854775807). Capacity and cost must be at least 1, while max receive may
            // be 0.
            addLong(builder, standardSub, "Energy capacity (FE)", config.standardEnergyCapacity, defaults.standardEnergyCapacity, 1, 9000000000000000000L, "Total energy storage capacity for the standard quarry (in FE).", value -> config.standardEnergyCapacity = value);
            addLong(builder, standardSub, "Max receive (FE/t)", config.standardMaxReceive, defaults.standardMaxReceive, 0, 9000000000000000000L, "Maximum energy the standard quarry can receive per tick (in FE/t).", value -> config.standardMaxReceive = value);
            addLong(builder, standardSub, "Energy cost / tick (FE/t)", config.standardEnergyCostPerTick, defaults.standardEnergyCostPerTick, 1, 9000000000000000000L, "Base energy consumed per tick while actively mining (in FE/t).", value -> config.standardEnergyCostPerTick = value);
            // The lower bounds of 0.01 blocks per second and 0.05 chunks per second keep the speed
            // above zero.
            addDouble(builder, standardSub, "Blocks / second", config.standardBlocksPerSecond, defaults.standardBlocksPerSecond, 0.01D, 1_000_000D, "Base mining speed in blocks per second (before upgrades).", value -> config.standardBlocksPerSecond = value);
            finishSubCategory(quarry, standardSub);

            // Chunk Quarry
            Object chunkSub = createSubCategory(builder, "Dimensional Chunk Quarry");
            addLong(builder, chunkSub, "Energy capacity (FE)", config.chunkEnergyCapacity, defaults.chunkEnergyCapacity, 1, 9000000000000000000L, "Total energy storage capacity for the Chunk Quarry (in FE).", value -> config.chunkEnergyCapacity = value);
            addLong(builder, chunkSub, "Max receive (FE/t)", config.chunkMaxReceive, defaults.chunkMaxReceive, 0, 9000000000000000000L, "Maximum energy the Chunk Quarry can receive per tick (in FE/t).", value -> config.chunkMaxReceive = value);
            addLong(builder, chunkSub, "Energy cost / tick (FE/t)", config.chunkEnergyCostPerTick, defaults.chunkEnergyCostPerTick, 1, 9000000000000000000L, "Base energy consumed per tick while actively mining chunks (in FE/t).", value -> config.chunkEnergyCostPerTick = value);
            addDouble(builder, chunkSub, "Chunks / second", config.chunkPerSecond, defaults.chunkPerSecond, 0.05D, 1_000_000D, "Base mining speed in chunks per second (before upgrades).", value -> config.chunkPerSecond = value);
            finishSubCategory(quarry, chunkSub);

            // Overclock multipliers
            Object overclockSub = createSubCategory(builder, "Overclock Multipliers");
            // Indexes 0 to UPGRADE_TIERS - 1, so both overclock arrays need at least UPGRADE_TIERS
            // elements; labels show tier i + 1, so index 0 is "tier 1".
            for (int i = 0; i < QuarryConfigData.UPGRADE_TIERS; i++) {
                final int tier = i;
                // The loop variable is copied into tier because a lambda can only capture an
                // effectively final local; each consumer writes its own index.
                addDouble(builder, overclockSub, "Overclock speed tier " + (i + 1), config.overclockSpeedMultipliers[i], defaults.overclockSpeedMultipliers[i], 0.01D, 1000D, "Mining speed multiplier when Overclock Tier " + (i + 1) + " upgrade is active.", value -> config.overclockSpeedMultipliers[tier] = value);
                addDouble(builder, overclockSub, "Overclock energy tier " + (i + 1), config.overclockEnergyMultipliers[i], defaults.overclockEnergyMultipliers[i], 0.01D, 1000D, "Energy consumption multiplier when Overclock Tier " + (i + 1) + " upgrade is active.", value -> config.overclockEnergyMultipliers[tier] = value);
            }
            finishSubCategory(upgrades, overclockSub);

            // Efficiency multipliers
            Object efficiencySub = createSubCategory(builder, "Efficiency Multipliers");
            for (int i = 0; i < QuarryConfigData.UPGRADE_TIERS; i++) {
                final int tier = i;
                // The 0.01 to 1 range means an efficiency multiplier can only lower or keep energy
                // use.
                addDouble(builder, efficiencySub, "Efficiency energy tier " + (i + 1), config.efficiencyEnergyMultipliers[i], defaults.efficiencyEnergyMultipliers[i], 0.01D, 1D, "Energy consumption multiplier when Efficiency Tier " + (i + 1) + " upgrade is active (lower is better).", value -> config.efficiencyEnergyMultipliers[tier] = value);
            }
            finishSubCategory(upgrades, efficiencySub);

            // Harvesting & special multipliers
            Object harvestingSub = createSubCategory(builder, "Harvesting & Special Multipliers");
            // A fixed count of 3 is used here, not UPGRADE_TIERS, so fortuneEnergyMultipliers
            // needs at least three elements in both config and defaults.
            for (int i = 0; i < 3; i++) {
                final int tier = i;
                // A lower bound of 1 means these multipliers can only raise or keep energy use.
                addDouble(builder, harvestingSub, "Fortune energy tier " + (i + 1), config.fortuneEnergyMultipliers[i], defaults.fortuneEnergyMultipliers[i], 1D, 1000D, "Energy consumption multiplier when Fortune Tier " + (i + 1) + " upgrade is active.", value -> config.fortuneEnergyMultipliers[tier] = value);
            }
            addDouble(builder, harvestingSub, "Silk Touch energy", config.silkTouchEnergyMultiplier, defaults.silkTouchEnergyMultiplier, 1D, 1000D, "Energy consumption multiplier when Silk Touch upgrade is active.", value -> config.silkTouchEnergyMultiplier = value);
            addDouble(builder, harvestingSub, "Auto-Smelt energy", config.autoSmeltEnergyMultiplier, defaults.autoSmeltEnergyMultiplier, 1D, 1000D, "Energy consumption multiplier when Auto-Smelt upgrade is active.", value -> config.autoSmeltEnergyMultiplier = value);
            finishSubCategory(upgrades, harvestingSub);

            // Dimension access toggle
            addBoolean(builder, access, "Enable dimension whitelist", config.dimensionWhitelistEnabled, defaults.dimensionWhitelistEnabled, "When enabled, quarries only operate in whitelisted dimensions. When disabled, quarries operate everywhere except blacklisted dimensions.", value -> config.dimensionWhitelistEnabled = value);

            // One sorted list is shared by both sections, for dropdown options and for the
            // known-dimension checks.
            List<String> detected = dimensionIds();

            // ==== DIMENSION WHITELIST ====
            Object whitelistSub = createSubCategory(builder, "Dimension Whitelist");
            DimensionSectionManager whitelistManager = new DimensionSectionManager(
                    builder,
                    whitelistSub,
                    "Whitelist",
                    "Blacklist",
                    detected,
                    "Dimensions permitted for quarry mining when the whitelist is enabled."
            );

            // ==== DIMENSION BLACKLIST ====
            Object blacklistSub = createSubCategory(builder, "Dimension Blacklist");
            DimensionSectionManager blacklistManager = new DimensionSectionManager(
                    builder,
                    blacklistSub,
                    "Blacklist",
                    "Whitelist",
                    detected,
                    "Dimensions forbidden from quarry mining (blacklist always takes precedence)."
            );

            // Link managers so dropdowns know what dimensions are in the other list
            whitelistManager.setOppositeSupplier(blacklistManager::getActiveNormalizedDimensions);
            // Both suppliers must be set before either init, because init and buildSlotEntry read
            // oppositeSupplier for the quick-import check and the dropdown filter; with none set
            // they fall back to an empty set.
            blacklistManager.setOppositeSupplier(whitelistManager::getActiveNormalizedDimensions);

            // Initialize slots for both
            whitelistManager.init(config.dimensionWhitelist);
            // The built sub-category only exists after this call, so setSubCategoryBuilt must
            // follow it; until then, later slots would go to the sub-category builder.
            Object whitelistSubBuilt = finishSubCategory(access, whitelistSub);
            whitelistManager.setSubCategoryBuilt(whitelistSubBuilt);

            blacklistManager.init(config.dimensionBlacklist);
            Object blacklistSubBuilt = finishSubCategory(access, blacklistSub);
            blacklistManager.setSubCategoryBuilt(blacklistSubBuilt);

            // Saving writes both lists back into the config and saves it
            call(builder, "setSavingRunnable", (Runnable) () -> {
                // Each call returns a new set, so the removeAll below does not touch the managers'
                // slots.
                java.util.Set<String> whitelistDims = whitelistManager.getActiveNormalizedDimensions();
                java.util.Set<String> blacklistDims = blacklistManager.getActiveNormalizedDimensions();

                // Mutually exclusive enforcement in the logic
                whitelistDims.removeAll(blacklistDims);

                // The removeAll leaves shared IDs only in the blacklist, e.g. the_end in both
                // lists is saved only as blacklisted. Quick-import tokens are merged into these
                // lists here.
                config.dimensionWhitelist = new ArrayList<>(whitelistDims);
                config.dimensionBlacklist = new ArrayList<>(blacklistDims);

                // Clamping runs after both lists are replaced so it sees the final values before
                // the file is written.
                config.validateAndClamp();
                QuarryConfigManager.save();
            });

            // A build result that is not a class_437 throws ClassCastException, which the catch
            // below handles.
            return (class_437) call(builder, "build");
        } catch (ReflectiveOperationException | ClassCastException exception) {
            // InvocationTargetException is a ReflectiveOperationException, so an exception thrown
            // inside any Cloth Config call also ends here, with the parent returned.
            LOGGER.warn("Cloth Config is unavailable or incompatible; config screen was not opened", exception);
            return parent;
        }
    }

    /**
     * Builds one long field: it gets a fresh entry builder, sets default, min, max and an optional
     * tooltip, attaches the save consumer and adds the built entry to target. Bounds are inclusive
     * and passed boxed; call relies on invoke unboxing them.
     */
    private static void addLong(Object builder, Object target, String name, long currentValue, long defaultValue, long min, long max, String tooltip, Consumer<Long> save) throws ReflectiveOperationException {
        Object entryBuilder = call(builder, "entryBuilder");
        Object entry = call(entryBuilder, "startLongField", text(name), currentValue);
        call(entry, "setDefaultValue", defaultValue);
        call(entry, "setMin", min);
        call(entry, "setMax", max);
        if (tooltip != null && !tooltip.isBlank()) {
            // The array is cast to Object so varargs passes it as one argument, matching a
            // setTooltip that takes a single array parameter.
            call(entry, "setTooltip", (Object) new class_2561[]{text(tooltip)});
        }
        // The consumer runs only when the screen saves; it writes straight into the config field.
        call(entry, "setSaveConsumer", save);
        addEntryTo(target, call(entry, "build"));
    }

    /**
     * Same steps as addLong, with double bounds and a double field.
     */
    private static void addDouble(Object builder, Object target, String name, double currentValue, double defaultValue, double min, double max, String tooltip, Consumer<Double> save) throws ReflectiveOperationException {
        Object entryBuilder = call(builder, "entryBuilder");
        Object entry = call(entryBuilder, "startDoubleField", text(name), currentValue);
        call(entry, "setDefaultValue", defaultValue);
        call(entry, "setMin", min);
        call(entry, "setMax", max);
        if (tooltip != null && !tooltip.isBlank()) {
            call(entry, "setTooltip", (Object) new class_2561[]{text(tooltip)});
        }
        call(entry, "setSaveConsumer", save);
        addEntryTo(target, call(entry, "build"));
    }

    /**
     * Same steps as addLong minus the bounds, which a toggle does not take.
     */
    private static void addBoolean(Object builder, Object target, String name, boolean currentValue,
                                   boolean defaultValue, String tooltip, Consumer<Boolean> save)
            throws ReflectiveOperationException {
        Object entryBuilder = call(builder, "entryBuilder");
        Object entry = call(entryBuilder, "startBooleanToggle", text(name), currentValue);
        call(entry, "setDefaultValue", defaultValue);
        if (tooltip != null && !tooltip.isBlank()) {
            call(entry, "setTooltip", (Object) new class_2561[]{text(tooltip)});
        }
        call(entry, "setSaveConsumer", save);
        addEntryTo(target, call(entry, "build"));
    }

    /**
     * Returns the unbuilt sub-category so entries can be added before finishSubCategory builds it.
     */
    private static Object createSubCategory(Object builder, String name) throws ReflectiveOperationException {
        Object entryBuilder = call(builder, "entryBuilder");
        Object subCat = call(entryBuilder, "startSubCategory", text(name));
        // Each section starts open when the screen appears.
        call(subCat, "setExpanded", true);
        return subCat;
    }

    /**
     * Builds the sub-category and adds it to its parent category; the built entry is returned so a
     * manager can change it later.
     */
    private static Object finishSubCategory(Object category, Object subCategory) throws ReflectiveOperationException {
        Object built = call(subCategory, "build");
        addEntryTo(category, built);
        return built;
    }

    /**
     * Per-slot state for one dimension dropdown, shared by its error supplier, save consumer and
     * text listener.
     */
    private static final class SlotHolder {
        /**
         * One-based number shown in the label, e.g. "Whitelist dimension 3".
         */
        final int slotIndex;
        /**
         * The built dropdown entry, null until buildSlotEntry finishes.
         */
        Object entry;
        /**
         * Last known text, kept non-null; it is updated by validation, text edits and saving.
         */
        String value;

        SlotHolder(int slotIndex, String value) {
            this.slotIndex = slotIndex;
            this.value = value == null ? "" : value;
        }

        /**
         * Prefers the live value from the built entry; falls back to the stored text when there is
         * no entry yet, getValue fails or it returns null.
         */
        String getCurrentValue() {
            if (entry != null) {
                try {
                    Object v = QuarryConfigScreen.call(entry, "getValue");
                    if (v != null) return String.valueOf(v);
                } catch (Exception ignored) {
                }
            }
            return value;
        }
    }

    // A fully modular, mutually exclusive-aware dimension section manager
    private static final class DimensionSectionManager {
        /**
         * Cloth Config builder used to get an entry builder for every new slot.
         */
        final Object builder;
        final Object subCategoryBuilder;
        /**
         * Set after the section is built; while null, new slots are added to subCategoryBuilder.
         */
        Object subCategoryBuilt;
        final String labelPrefix;
        /**
         * Shown in conflict messages, e.g. "is already in Blacklist".
         */
        final String oppositeSectionName;
        /**
         * Shared sorted list used both as dropdown options and as the set of accepted IDs.
         */
        final List<String> detectedDimensions;
        final String description;
        /**
         * Slots in display order; after init the last one is the trailing empty slot that
         * onSlotChanged watches.
         */
        final List<SlotHolder> slots = new ArrayList<>();
        /**
         * A one-element array so the quick-import save consumer can write the saved text from
         * inside a lambda.
         */
        final String[] quickImportHolder = {""};

        Supplier<java.util.Set<String>> oppositeSupplier;
        /**
         * True while a slot addition is scheduled, so repeated edits schedule at most one.
         */
        boolean addingSlot = false;

        DimensionSectionManager(Object builder, Object subCategoryBuilder, String labelPrefix, String oppositeSectionName, List<String> detectedDimensions, String description) {
            this.builder = builder;
            this.subCategoryBuilder = subCategoryBuilder;
            this.labelPrefix = labelPrefix;
            this.oppositeSectionName = oppositeSectionName;
            this.detectedDimensions = detectedDimensions;
            this.description = description;
        }

        /**
         * Must be called before init, since init and each new slot read this supplier.
         */
        void setOppositeSupplier(Supplier<java.util.Set<String>> supplier) {
            this.oppositeSupplier = supplier;
        }

        /**
         * Stores the built section and swaps its entries and children lists for
         * CopyOnWriteArrayList copies, so a slot added later does not invalidate an iterator
         * already walking them. Missing fields or reflective failures leave the original lists in
         * place and are only logged at debug level.
         */
        void setSubCategoryBuilt(Object subCategoryBuilt) {
            this.subCategoryBuilt = subCategoryBuilt;
            if (subCategoryBuilt != null) {
                try {
                    // Replace subCategoryBuilt entries with thread-safe CopyOnWriteArrayList
                    java.lang.reflect.Field entriesField = QuarryConfigScreen.findField(subCategoryBuilt.getClass(), "entries");
                    // A field that cannot be found returns null from findField and is skipped.
                    if (entriesField != null) {
                        @SuppressWarnings("unchecked")
                        List<Object> current = (List<Object>) entriesField.get(subCategoryBuilt);
                        // The instanceof check keeps the swap from copying the same list again on
                        // a repeated call.
                        if (!(current instanceof java.util.concurrent.CopyOnWriteArrayList)) {
                            entriesField.set(subCategoryBuilt, new java.util.concurrent.CopyOnWriteArrayList<>(current));
                        }
                    }

                    // Replace subCategoryBuilt children with thread-safe CopyOnWriteArrayList
                    java.lang.reflect.Field childrenField = QuarryConfigScreen.findField(subCategoryBuilt.getClass(), "children");
                    if (childrenField != null) {
                        @SuppressWarnings("unchecked")
                        List<Object> current = (List<Object>) childrenField.get(subCategoryBuilt);
                        if (!(current instanceof java.util.concurrent.CopyOnWriteArrayList)) {
                            childrenField.set(subCategoryBuilt, new java.util.concurrent.CopyOnWriteArrayList<>(current));
                        }
                    }
                } catch (Exception e) {
                    LOGGER.debug("Could not wrap SubCategoryListEntry entries with CopyOnWriteArrayList", e);
                }
            }
        }

        /**
         * Adds the quick-import field first, then one slot per configured value numbered from 1,
         * then one empty trailing slot. With two configured values the slots are numbered 1, 2 and
         * 3.
         */
        void init(List<String> initialValues) throws ReflectiveOperationException {
            // Add quick import bulk helper aware of the opposite list supplier
            QuarryConfigScreen.addQuickImport(builder, subCategoryBuilder, labelPrefix + " Quick Import (bulk add)", quickImportHolder, detectedDimensions, "Optional shortcut: paste or type multiple dimension IDs separated by commas or spaces.\nExample: minecraft:the_nether, minecraft:the_end", () -> oppositeSupplier != null ? oppositeSupplier.get() : java.util.Set.of(), oppositeSectionName);

            // A null list counts as empty, which leaves just the trailing slot.
            int count = initialValues == null ? 0 : initialValues.size();
            for (int i = 0; i < count; i++) {
                SlotHolder slot = new SlotHolder(i + 1, initialValues.get(i));
                slots.add(slot);
                QuarryConfigScreen.addEntryTo(subCategoryBuilder, buildSlotEntry(slot));
            }

            // Provide an empty dimension dropdown menu for adding a new entry
            SlotHolder trailingSlot = new SlotHolder(count + 1, "");
            // This slot is last in slots, so typing a valid dimension into it triggers a new
            // trailing slot.
            slots.add(trailingSlot);
            QuarryConfigScreen.addEntryTo(subCategoryBuilder, buildSlotEntry(trailingSlot));
        }

        /**
         * Builds one string dropdown bound to slot: options, default, tooltip, validation, save
         * consumer and the text-box listener. The opposite set is read once here, so options do
         * not change later when the other section changes.
         */
        Object buildSlotEntry(SlotHolder slot) throws ReflectiveOperationException {
            Object entryBuilder = QuarryConfigScreen.call(builder, "entryBuilder");

            // Name formatter
            java.util.function.Function<String, class_2561> nameFormatter = id -> {
                if (id == null || id.isBlank() || id.equals("(None - Empty)")) {
                    return class_2561.method_43473(); // empty component
                }
                return QuarryConfigScreen.text(id);
            };

            // Construct dropdown selections (detected dimensions excluding elements in the opposite section)
            List<String> dropdownOptions = new ArrayList<>();
            // Dropdown options leave out any dimension already chosen in the other section.
            java.util.Set<String> opposite = oppositeSupplier != null ? oppositeSupplier.get() : java.util.Set.of();
            for (String dim : detectedDimensions) {
                if (!opposite.contains(dim)) {
                    dropdownOptions.add(dim);
                }
            }

            // The label uses the slot number and the slot's current text becomes the starting
            // value.
            Object dropdown = QuarryConfigScreen.call(
                    entryBuilder,
                    "startStringDropdownMenu",
                    QuarryConfigScreen.text(labelPrefix + " dimension " + slot.slotIndex),
                    slot.value,
                    nameFormatter
            );

            QuarryConfigScreen.call(dropdown, "setSelections", dropdownOptions);
            QuarryConfigScreen.call(dropdown, "setSuggestionMode", true);
            // An empty default means resetting the field clears the slot.
            QuarryConfigScreen.call(dropdown, "setDefaultValue", "");

            if (description != null && !description.isBlank()) {
                // The shared description gets a usage line appended; without a description there
                // is no tooltip.
                QuarryConfigScreen.call(dropdown, "setTooltip", (Object) new class_2561[]{QuarryConfigScreen.text(description + "\nType or choose from autocomplete suggestions. Clear field to remove.")});
            }

            // Error supplier evaluating against both whitelist and blacklist dimension conflict
            java.util.function.Function<String, java.util.Optional<class_2561>> errorSupplier = value -> {
                // Validation also records the text into the slot, so getCurrentValue has a
                // fallback even if the entry's getValue fails.
                slot.value = value == null ? "" : value;
                if (value == null || value.isBlank() || value.equals("(None - Empty)")) {
                    return java.util.Optional.empty();
                }
                // IDs are trimmed, lowercased and given "minecraft:" when they have no colon, e.g.
                // " The_Nether " becomes "minecraft:the_nether".
                String trimmed = value.trim().toLowerCase(java.util.Locale.ROOT);
                String normalized = trimmed.contains(":") ? trimmed : "minecraft:" + trimmed;
                // Checks run in order of format, known dimension, other section, then this
                // section, and only the first failure is shown.
                if (!QuarryConfigData.isValidIdentifier(normalized)) {
                    return java.util.Optional.of(QuarryConfigScreen.text("Invalid identifier format (use lowercase namespace:path)"));
                }
                if (!detectedDimensions.contains(normalized)) {
                    return java.util.Optional.of(QuarryConfigScreen.text("Unknown dimension '" + normalized + "'. Not found in registered dimensions!"));
                }
                // The other section is read on every validation, so it reflects edits made there
                // since this slot was built.
                if (oppositeSupplier != null && oppositeSupplier.get().contains(normalized)) {
                    return java.util.Optional.of(QuarryConfigScreen.text("Dimension '" + normalized + "' is already in " + oppositeSectionName + "! A dimension cannot be in both whitelist and blacklist."));
                }
                // Check the current section for duplicates
                if (isDuplicateInSameSection(slot, normalized)) {
                    // Blank slots and the one being checked are skipped, so only a real second
                    // copy counts.
                    return java.util.Optional.of(QuarryConfigScreen.text("Duplicate dimension '" + normalized + "' is already in " + labelPrefix + "."));
                }
                return java.util.Optional.empty();
            };

            QuarryConfigScreen.call(dropdown, "setErrorSupplier", errorSupplier);
            // The selected text is kept in the slot; the config lists are written only by the
            // saving runnable.
            QuarryConfigScreen.call(dropdown, "setSaveConsumer", (Consumer<String>) selected -> {
                slot.value = selected == null ? "" : selected;
            });

            Object built = QuarryConfigScreen.call(dropdown, "build");
            // Stored before the listener is attached so getCurrentValue can read the live entry
            // from then on.
            slot.entry = built;

            // Hook into internal EditBox to add onChange listeners for dynamic expansion & validation
            attachEditBoxEnhancements(built, slot);
            // The caller adds this entry to either the builder or the live section.
            return built;
        }

        /**
         * Reaches the dropdown's text box through the private fields selectionElement, topRenderer
         * and textFieldWidget, in that order. Any missing field or null value stops quietly,
         * leaving the dropdown without hint text and without the listener.
         */
        private void attachEditBoxEnhancements(Object dropdownEntry, SlotHolder slot) {
            try {
                java.lang.reflect.Field selElemField = QuarryConfigScreen.findField(dropdownEntry.getClass(), "selectionElement");
                if (selElemField == null) return;
                Object selElem = selElemField.get(dropdownEntry);
                if (selElem == null) return;

                java.lang.reflect.Field topRendererField = QuarryConfigScreen.findField(selElem.getClass(), "topRenderer");
                if (topRendererField == null) return;
                Object topRenderer = topRendererField.get(selElem);
                if (topRenderer == null) return;

                java.lang.reflect.Field tfField = QuarryConfigScreen.findField(topRenderer.getClass(), "textFieldWidget");
                if (tfField == null) return;
                Object editBox = tfField.get(topRenderer);
                if (editBox == null) return;

                // Set hint if supported
                for (java.lang.reflect.Method m : editBox.getClass().getMethods()) {
                    // The first public one-argument method with this name is called with the hint
                    // text; if none exists, no hint is set.
                    if (m.getName().equals("method_47404") && m.getParameterCount() == 1) {
                        m.invoke(editBox, QuarryConfigScreen.text("(Empty - select or type dimension)"));
                        break;
                    }
                }

                // Override the EditBox responder with our expansion trigger
                for (java.lang.reflect.Method m : editBox.getClass().getMethods()) {
                    if (m.getName().equals("method_1863") && m.getParameterCount() == 1) {
                        // The listener keeps slot.value in step with every keystroke, then lets
                        // onSlotChanged decide whether to add a slot.
                        m.invoke(editBox, (Consumer<String>) newText -> {
                            slot.value = newText == null ? "" : newText;
                            onSlotChanged(slot);
                        });
                        break;
                    }
                }
            } catch (Exception e) {
                LOGGER.debug("Could not attach EditBox enhancements", e);
            }
        }

        /**
         * Acts only for the last slot, and only when its text normalizes to a known dimension with
         * a valid format; edits to earlier slots never add slots.
         */
        void onSlotChanged(SlotHolder slot) {
            // Check if this was the last slot (the empty provider slot)
            if (slots.isEmpty() || slot != slots.get(slots.size() - 1)) return;
            // Reads the live entry value first, which may differ from the text the listener just
            // stored.
            String val = slot.getCurrentValue();
            if (val == null || val.isBlank() || val.equals("(None - Empty)")) return;

            String trimmed = val.trim().toLowerCase(java.util.Locale.ROOT);
            String normalized = trimmed.contains(":") ? trimmed : "minecraft:" + trimmed;
            if (QuarryConfigData.isValidIdentifier(normalized) && detectedDimensions.contains(normalized)) {
                ensureTrailingEmptySlot();
            }
        }

        /**
         * Compares normalized IDs across the other slots, so "the_end" and "minecraft:the_end"
         * count as the same dimension.
         */
        private boolean isDuplicateInSameSection(SlotHolder currentSlot, String normalized) {
            for (SlotHolder s : slots) {
                if (s == currentSlot) continue;
                String val = s.getCurrentValue();
                if (val == null || val.isBlank() || val.equals("(None - Empty)")) continue;

                String trimmed = val.trim().toLowerCase(java.util.Locale.ROOT);
                String norm = trimmed.contains(":") ? trimmed : "minecraft:" + trimmed;
                if (normalized.equals(norm)) return true;
            }
            return false;
        }

        /**
         * Schedules one new empty slot about 60 ms later on the client thread. The flag blocks
         * further scheduling until the task finishes, and the finally block clears it on every
         * path, including early returns and failures.
         */
        void ensureTrailingEmptySlot() {
            if (addingSlot || slots.isEmpty()) return;
            addingSlot = true;

            // Defer dynamic modification to frame tick thread to avoid concurrent Iterator invalidation
            java.util.concurrent.CompletableFuture.delayedExecutor(60, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .execute(() -> {
                        // The executor thread only hands the task to runDeferred; the list changes
                        // happen wherever runDeferred runs it.
                        QuarryConfigScreen.runDeferred(() -> {
                            try {
                                if (slots.isEmpty()) return;
                                // The last slot is checked again because its text may have changed
                                // during the delay; if it is now blank or invalid, nothing is
                                // added.
                                SlotHolder currentLast = slots.get(slots.size() - 1);

                                String currentVal = currentLast.getCurrentValue();
                                if (currentVal == null || currentVal.isBlank() || currentVal.equals("(None - Empty)"))
                                    return;

                                String trimmed = currentVal.trim().toLowerCase(java.util.Locale.ROOT);
                                String normalized = trimmed.contains(":") ? trimmed : "minecraft:" + trimmed;
                                if (!QuarryConfigData.isValidIdentifier(normalized) || !detectedDimensions.contains(normalized))
                                    return;

                                // Continues the numbering; with slots 1 to 3 present the new slot
                                // is 4.
                                int nextIndex = slots.size() + 1;
                                SlotHolder newSlot = new SlotHolder(nextIndex, "");
                                slots.add(newSlot);

                                // Built after it joins slots, so its own duplicate checks already
                                // include it.
                                Object newEntry = buildSlotEntry(newSlot);

                                if (subCategoryBuilt != null) {
                                    // Dynamically add the new entry directly to the live SubCategoryListEntry instance
                                    @SuppressWarnings("unchecked")
                                    List<Object> entries = (List<Object>) QuarryConfigScreen.call(subCategoryBuilt, "getValue");
                                    // getValue on the built section is expected to return its live
                                    // entries list, which setSubCategoryBuilt may have swapped for
                                    // a CopyOnWriteArrayList.
                                    entries.add(newEntry);

                                    // Also ensure it is added to its children list for event tracking and removal checks
                                    java.lang.reflect.Field childrenField = QuarryConfigScreen.findField(subCategoryBuilt.getClass(), "children");
                                    if (childrenField != null) {
                                        @SuppressWarnings("unchecked")
                                        List<Object> children = (List<Object>) childrenField.get(subCategoryBuilt);
                                        children.add(newEntry);
                                    }

                                    // Try to set parent and screen for the new widget element so it behaves correctly
                                    try {
                                        // Parent and screen are copied from the section so the new
                                        // widget can draw and take input; each step fails silently
                                        // on its own.
                                        QuarryConfigScreen.call(newEntry, "setParent", QuarryConfigScreen.call(subCategoryBuilt, "getParent"));
                                    } catch (Exception ignored) {
                                    }
                                    try {
                                        QuarryConfigScreen.call(newEntry, "setScreen", QuarryConfigScreen.call(subCategoryBuilt, "getConfigScreen"));
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    // Fallback to adding entry to property builder if subCategoryBuilt is not created
                                    QuarryConfigScreen.addEntryTo(subCategoryBuilder, newEntry);
                                }

                            } catch (Exception ex) {
                                LOGGER.warn("Failed to dynamically add new dimension slot for " + labelPrefix, ex);
                            } finally {
                                // Clearing the flag in finally lets later edits schedule another
                                // slot even after a failed attempt.
                                addingSlot = false;
                            }
                        });
                    });
        }

        /**
         * Collects every slot value and quick-import token, normalized and in order, with
         * duplicates dropped. Only the identifier format is checked here, not whether the
         * dimension is known, and a new set is returned on each call.
         */
        java.util.Set<String> getActiveNormalizedDimensions() {
            java.util.Set<String> result = new java.util.LinkedHashSet<>();
            for (SlotHolder s : slots) {
                String val = s.getCurrentValue();
                if (val != null && !val.isBlank() && !val.equals("(None - Empty)")) {
                    String trimmed = val.trim().toLowerCase(java.util.Locale.ROOT);
                    String norm = trimmed.contains(":") ? trimmed : "minecraft:" + trimmed;
                    if (QuarryConfigData.isValidIdentifier(norm)) {
                        result.add(norm);
                    }
                }
            }
            // Also include elements from "Quick Import" boxes
            if (quickImportHolder[0] != null && !quickImportHolder[0].isBlank()) {
                // Tokens are split on commas and whitespace, e.g. "the_nether, minecraft:the_end"
                // gives two IDs.
                for (String part : quickImportHolder[0].split("[,\\s]+")) {
                    if (!part.isBlank()) {
                        String trimmed = part.trim().toLowerCase(java.util.Locale.ROOT);
                        String norm = trimmed.contains(":") ? trimmed : "minecraft:" + trimmed;
                        if (QuarryConfigData.isValidIdentifier(norm)) {
                            result.add(norm);
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * Adds a free-text field for entering several dimensions at once. Its text is stored in holder
     * only when the screen saves, and getActiveNormalizedDimensions reads it from there.
     */
    private static void addQuickImport(Object builder, Object target, String name, String[] holder, List<String> detectedDimensions, String tooltip, Supplier<java.util.Set<String>> oppositeSupplier, String oppositeSectionName) throws ReflectiveOperationException {
        Object entryBuilder = call(builder, "entryBuilder");
        Object strField = call(entryBuilder, "startStrField", text(name), holder[0]);
        call(strField, "setDefaultValue", "");
        if (tooltip != null && !tooltip.isBlank()) {
            call(strField, "setTooltip", (Object) new class_2561[]{text(tooltip)});
        }

        // Tokens are checked in order and the first error is returned; blank input is always
        // accepted.
        java.util.function.Function<String, java.util.Optional<class_2561>> errorSupplier = value -> {
            if (value == null || value.isBlank()) {
                return java.util.Optional.empty();
            }
            java.util.Set<String> seenInInput = new java.util.LinkedHashSet<>();
            for (String part : value.split("[,\\s]+")) {
                if (part.isBlank()) continue;
                String trimmed = part.trim().toLowerCase(java.util.Locale.ROOT);
                String normalized = trimmed.contains(":") ? trimmed : "minecraft:" + trimmed;

                if (!QuarryConfigData.isValidIdentifier(normalized)) {
                    return java.util.Optional.of(QuarryConfigScreen.text("Invalid identifier '" + part + "' (expected lowercase namespace:path)"));
                }
                if (!detectedDimensions.contains(normalized)) {
                    return java.util.Optional.of(QuarryConfigScreen.text("Unknown dimension '" + normalized + "'. Not found in registered dimensions!"));
                }
                // add returns false for an ID already seen, which catches repeats inside the same
                // input, including "end" versus "minecraft:end".
                if (!seenInInput.add(normalized)) {
                    return java.util.Optional.of(QuarryConfigScreen.text("Duplicate dimension '" + normalized + "' in import list."));
                }
                // The supplier is read once per token, so it shows the other section's current
                // state.
                if (oppositeSupplier != null && oppositeSupplier.get().contains(normalized)) {
                    return java.util.Optional.of(QuarryConfigScreen.text("Dimension '" + normalized + "' is already in " + oppositeSectionName + "! A dimension cannot be in both whitelist and blacklist."));
                }
            }
            return java.util.Optional.empty();
        };

        call(strField, "setErrorSupplier", errorSupplier);
        // A null value is stored as an empty string so later isBlank checks stay null-free.
        call(strField, "setSaveConsumer", (Consumer<String>) val -> holder[0] = val == null ? "" : val);
        addEntryTo(target, call(strField, "build"));
    }

    /**
     * This looks for a one-argument execute or method_18858 taking a Runnable on the client instance. If
     * the class or method is missing, the task runs on the calling thread, which for
     * ensureTrailingEmptySlot is the delayed executor's thread.
     */
    private static void runDeferred(Runnable task) {
        // A null client, a missing class or a missing method all lead to the direct run below.
        try {
            Class<?> minecraftClass = Class.forName("net.minecraft.class_310");
            Object minecraft = minecraftClass.getMethod("method_1551").invoke(null);
            if (minecraft != null) {
                for (java.lang.reflect.Method m : minecraft.getClass().getMethods()) {
                    // getMethods has no fixed order, so whichever matching method is found first
                    // is used.
                    if ((m.getName().equals("execute") || m.getName().equals("method_18858")) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == Runnable.class) {
                        m.invoke(minecraft, task);
                        return;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Fallback: run directly
        task.run();
    }

    /**
     * Searches the class and its superclasses, stopping before Object, and makes the first
     * matching declared field accessible. Returns null when no class in that chain declares the
     * name.
     */
    private static java.lang.reflect.Field findField(Class<?> clazz, String fieldName) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            try {
                java.lang.reflect.Field f = current.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Tries each public one-argument method named addEntry or add until one accepts the entry. A
     * type mismatch moves on to the next one; any other failure is thrown to the caller.
     */
    private static void addEntryTo(Object container, Object entry) throws ReflectiveOperationException {
        for (java.lang.reflect.Method m : container.getClass().getMethods()) {
            if ((m.getName().equals("addEntry") || m.getName().equals("add")) && m.getParameterCount() == 1) {
                try {
                    m.invoke(container, entry);
                    return;
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        // Reached when no candidate exists or every candidate rejected the entry's type.
        throw new NoSuchMethodException(container.getClass().getName() + " has no compatible add or addEntry method");
    }

    /**
     * Returns a sorted, duplicate-free, unmodifiable list of dimension IDs from three fixed IDs,
     * the configured lists and two runtime lookups. Each lookup has its own try, so one failing
     * does not stop the other, and a failure to reach the client at all is only logged at debug.
     */
    private static List<String> dimensionIds() {
        Set<String> dimensions = new TreeSet<>(Comparator.naturalOrder());
        dimensions.add("minecraft:overworld");
        dimensions.add("minecraft:the_nether");
        dimensions.add("minecraft:the_end");
        // Configured IDs are added as stored, without normalizing, so they also pass the
        // known-dimension checks.
        QuarryConfigData current = QuarryConfigManager.get();
        if (current != null) {
            if (current.dimensionWhitelist != null) dimensions.addAll(current.dimensionWhitelist);
            if (current.dimensionBlacklist != null) dimensions.addAll(current.dimensionBlacklist);
        }

        try {
            // The game runs under intermediary names, so the client and its members are looked up
            // by those.
            Object minecraft = Class.forName("net.minecraft.class_310").getMethod("method_1551").invoke(null);
            if (minecraft != null) {
                // Source 1: the connection's level keys (method_1562().method_29356())
                try {
                    java.lang.reflect.Method getConnection = minecraft.getClass().getMethod("method_1562");
                    Object connection = getConnection.invoke(minecraft);
                    if (connection != null) {
                        java.lang.reflect.Method levelsMethod = connection.getClass().getMethod("method_29356");
                        Object levelsSet = levelsMethod.invoke(connection);
                        // A value that is not a Set is ignored without error.
                        if (levelsSet instanceof java.util.Set<?> set) {
                            for (Object levelKey : set) {
                                if (levelKey != null) {
                                    java.lang.reflect.Method locationMethod = levelKey.getClass().getMethod("method_29177");
                                    Object location = locationMethod.invoke(levelKey);
                                    dimensions.add(String.valueOf(location));
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // Source 2: the level's registry manager, method_33310(class_7924.field_41223)
                try {
                    // A public field lookup; if the field does not exist, the whole second lookup
                    // is skipped.
                    java.lang.reflect.Field levelField = minecraft.getClass().getField("field_1687");
                    Object level = levelField.get(minecraft);
                    if (level != null) {
                        Object registryAccess = level.getClass().getMethod("method_30349").invoke(level);
                        Class<?> registries = Class.forName("net.minecraft.class_7924");
                        Object dimensionKey = registries.getField("field_41223").get(null);
                        // Find the optional registry lookup
                        java.lang.reflect.Method lookupMethod = null;
                        for (java.lang.reflect.Method m : registryAccess.getClass().getMethods()) {
                            if (m.getName().equals("method_33310") && m.getParameterCount() == 1) {
                                lookupMethod = m;
                                break;
                            }
                        }
                        if (lookupMethod != null) {
                            Object registryOptional = lookupMethod.invoke(registryAccess, dimensionKey);
                            // The Optional is unwrapped reflectively; an empty one yields null and
                            // adds nothing.
                            Object registry = registryOptional.getClass().getMethod("orElse", Object.class).invoke(registryOptional, (Object) null);
                            if (registry != null) {
                                Object keySet = registry.getClass().getMethod("method_10235").invoke(registry);
                                for (Object key : (java.util.Set<?>) keySet) {
                                    if (key != null) {
                                        // For registry keys, call key.method_29177(), falling back to key.toString()
                                        try {
                                            // Keys without method_29177() are added by their toString
                                            // text.
                                            java.lang.reflect.Method loc = key.getClass().getMethod("method_29177");
                                            dimensions.add(String.valueOf(loc.invoke(key)));
                                        } catch (NoSuchMethodException nsf) {
                                            dimensions.add(key.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception exception) {
            LOGGER.debug("Unable to discover loaded dimensions; using standard and configured IDs", exception);
        }
        // The copy cannot be modified, so the shared list stays fixed for the life of the screen.
        return List.copyOf(dimensions);
    }

    /**
     * Every label, tooltip and error message is created through this one helper.
     */
    private static class_2561 text(String value) {
        return class_2561.method_43470(value);
    }

    /**
     * Loads the class by name; a missing class throws ClassNotFoundException, which create
     * catches.
     */
    private static Object callStatic(String className, String method, Object... arguments) throws ReflectiveOperationException {
        return call(Class.forName(className), method, arguments);
    }

    /**
     * Calls the first public method whose name and argument count match and whose parameter types
     * accept the arguments. A reflective exception thrown inside the target is rethrown unwrapped;
     * any other cause stays wrapped in InvocationTargetException.
     */
    private static Object call(Object receiver, String method, Object... arguments) throws ReflectiveOperationException {
        // A Class receiver always means a static call, so this helper cannot call methods on a
        // Class object itself.
        Class<?> type = receiver instanceof Class<?> clazz ? clazz : receiver.getClass();
        for (java.lang.reflect.Method candidate : type.getMethods()) {
            if (!candidate.getName().equals(method) || candidate.getParameterCount() != arguments.length) {
                continue;
            }
            try {
                return candidate.invoke(receiver instanceof Class ? null : receiver, arguments);
            } catch (IllegalArgumentException ignored) {
                // Try the next overload when primitive/object parameter types differ.
            } catch (java.lang.reflect.InvocationTargetException exception) {
                Throwable cause = exception.getCause();
                if (cause instanceof ReflectiveOperationException reflective) {
                    throw reflective;
                }
                throw exception;
            }
        }
        // Thrown both when no method has the name and count and when every overload rejected the
        // arguments.
        throw new NoSuchMethodException(type.getName() + "." + method);
    }
}
