package online.cyvaria.dimensionalquarry.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Persisted, validated configuration for dimensional quarries.
 */
public final class QuarryConfigData {
    /**
     * This matches the four entries of the overclock and efficiency tier arrays.
     */
    public static final int UPGRADE_TIERS = 4;

    /** Standard quarry maximum energy capacity (FE). */
    public long standardEnergyCapacity = 100_000L;
    /** Standard quarry maximum receive per tick (FE). */
    public long standardMaxReceive = 10_000L;
    /** Standard quarry base energy cost per operational tick (FE). */
    public long standardEnergyCostPerTick = 100L;
    /** Standard quarry base target mining rate (blocks/s). */
    public double standardBlocksPerSecond = 2.0D;

    /** Chunk quarry maximum energy capacity (FE). */
    public long chunkEnergyCapacity = 500_000_000L;
    /** Chunk quarry maximum receive per tick (FE). */
    public long chunkMaxReceive = 100_000_000L;
    /** Chunk quarry fixed energy cost per operational tick (FE). */
    public long chunkEnergyCostPerTick = 50_000_000L;
    /** Chunk quarry fixed target mining rate (chunks/s). */
    public double chunkPerSecond = 1.0D;

    /** Overclocker speed multiplier for tiers I-IV. */
    public double[] overclockSpeedMultipliers = {1.5D, 2.5D, 4.0D, 8.0D};
    /** Overclocker energy multiplier for tiers I-IV. */
    public double[] overclockEnergyMultipliers = {2.0D, 3.0D, 5.0D, 10.0D};

    /** Efficiency upgrade energy reduction for tiers I-IV. */
    public double[] efficiencyEnergyMultipliers = {0.50D, 1.0D / 3.0D, 0.20D, 0.10D};

    /** Fortune energy multiplier per fortune level. */
    public double[] fortuneEnergyMultipliers = {1.5D, 2.2D, 3.5D};

    /** Silk Touch energy multiplier. */
    public double silkTouchEnergyMultiplier = 2.5D;
    /** Auto-Smelt upgrade energy multiplier (exclusive). */
    public double autoSmeltEnergyMultiplier = 1.5D;

    /** Whether to use a whitelist for dimension filtering. */
    public boolean dimensionWhitelistEnabled = false;
    /** Dimension whitelist (used if dimensionWhitelistEnabled is true). Namespaced dimension IDs. */
    public List<String> dimensionWhitelist = new ArrayList<>();
    /** Dimension blacklist. Namespaced dimension IDs. */
    public List<String> dimensionBlacklist = new ArrayList<>();

    public static QuarryConfigData defaults() {
        return new QuarryConfigData();
    }

    /**
     * Keeps malformed or unsafe user values from escaping into quarry logic.
     */
    public QuarryConfigData validateAndClamp() {
        // The upper bound stays just below Long.MAX_VALUE (about 9.22e18).
        standardEnergyCapacity = clamp(standardEnergyCapacity, 1L, 9_000_000_000_000_000_000L);
        // This must run after capacity is clamped, because capacity is its upper bound. Zero is
        // allowed and means nothing is received.
        standardMaxReceive = clamp(standardMaxReceive, 0L, standardEnergyCapacity);
        standardEnergyCostPerTick = clamp(standardEnergyCostPerTick, 1L, 9_000_000_000_000_000_000L);
        standardBlocksPerSecond = clamp(standardBlocksPerSecond, 0.01D, 1_000_000.0D);
        chunkEnergyCapacity = clamp(chunkEnergyCapacity, 1L, 9_000_000_000_000_000_000L);
        chunkMaxReceive = clamp(chunkMaxReceive, 0L, chunkEnergyCapacity);
        chunkEnergyCostPerTick = clamp(chunkEnergyCostPerTick, 1L, 9_000_000_000_000_000_000L);
        chunkPerSecond = clamp(chunkPerSecond, 0.05D, 1_000_000.0D);

        overclockSpeedMultipliers = normalize(overclockSpeedMultipliers, defaults().overclockSpeedMultipliers, 0.01D, 1000.0D);
        overclockEnergyMultipliers = normalize(overclockEnergyMultipliers, defaults().overclockEnergyMultipliers, 0.01D, 1000.0D);
        // Efficiency is capped at 1.0, so it can only lower cost; 1.0 means no reduction.
        efficiencyEnergyMultipliers = normalize(efficiencyEnergyMultipliers, defaults().efficiencyEnergyMultipliers, 0.01D, 1.0D);
        
        // Fortune, silk touch and auto-smelt have a floor of 1.0, so they never make mining
        // cheaper.
        fortuneEnergyMultipliers = normalize(fortuneEnergyMultipliers, defaults().fortuneEnergyMultipliers, 1.0D, 1000.0D);
        silkTouchEnergyMultiplier = clamp(silkTouchEnergyMultiplier, 1.0D, 1000.0D);
        autoSmeltEnergyMultiplier = clamp(autoSmeltEnergyMultiplier, 1.0D, 1000.0D);

        dimensionWhitelist = normalizeIds(dimensionWhitelist);
        dimensionBlacklist = normalizeIds(dimensionBlacklist);
        // An id in both lists is dropped from the whitelist, so the blacklist wins. This runs
        // after both are normalized, so their forms match.
        dimensionWhitelist.removeIf(dimensionBlacklist::contains);
        return this;
    }

    public boolean isDimensionBlacklisted(String dimensionId) {
        // Null or blank ids are never blacklisted. isDimensionWhitelisted rejects them too, so
        // isDimensionAllowed is false for them even with whitelist mode off.
        if (dimensionId == null || dimensionId.isBlank()) return false;
        String normalized = dimensionId.trim().toLowerCase(Locale.ROOT);
        // Bare names get the minecraft namespace, so " The_Nether " becomes
        // "minecraft:the_nether".
        if (!normalized.contains(":")) normalized = "minecraft:" + normalized;
        return dimensionBlacklist.contains(normalized);
    }

    public boolean isDimensionWhitelisted(String dimensionId) {
        if (dimensionId == null || dimensionId.isBlank()) return false;
        String normalized = dimensionId.trim().toLowerCase(Locale.ROOT);
        if (!normalized.contains(":")) normalized = "minecraft:" + normalized;
        // If whitelist mode is off, any non-blacklisted dimension is allowed.
        // If whitelist mode is on, the dimension must be explicitly whitelisted.
        return !dimensionWhitelistEnabled || dimensionWhitelist.contains(normalized);
    }

    public boolean isDimensionAllowed(String dimensionId) {
        return !isDimensionBlacklisted(dimensionId) && isDimensionWhitelisted(dimensionId);
    }

    public static boolean isValidIdentifier(String id) {
        if (id == null || id.isBlank()) return false;
        // Only lowercase is accepted, and the namespace may not contain '/'. Callers lowercase
        // before testing.
        return id.matches("^[a-z0-9_.-]+:[a-z0-9_./-]+$");
    }

    private static double[] normalize(double[] values, double[] defaults, double min, double max) {
        // An array of the wrong length is replaced whole, not padded: three overclock values yield
        // all four defaults.
        if (values == null || values.length != defaults.length) {
            values = defaults.clone();
        } else {
            // Cloning means clamping never writes into the caller's array.
            values = values.clone();
        }
        for (int i = 0; i < values.length; i++) {
            values[i] = clamp(values[i], min, max);
        }
        return values;
    }

    public static List<String> normalizeIds(List<String> values) {
        if (values == null) return new ArrayList<>();
        // The copy is mutable so removeIf in validateAndClamp works. Order is kept; invalid ids
        // are dropped without notice. Dedup runs after normalizing, so "Overworld" and
        // "minecraft:overworld" collapse to one.
        return new ArrayList<>(values.stream()
                .filter(value -> value != null && !value.isBlank())
                .map(String::trim)
                .map(id -> id.toLowerCase(Locale.ROOT))
                .map(id -> id.contains(":") ? id : "minecraft:" + id)
                .filter(QuarryConfigData::isValidIdentifier)
                .distinct()
                .toList());
    }

    private static long clamp(long value, long min, long max) {
        // Math.clamp throws if min > max. The bounds used above keep min <= max, since capacity is
        // at least 1.
        return Math.clamp(value, min, max);
    }

    private static double clamp(double value, double min, double max) {
        // Non-finite values fall back to the minimum
        if (!Double.isFinite(value)) return min;
        return Math.clamp(value, min, max);
    }
}
