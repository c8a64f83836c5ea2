/*
 * Holds the same upgrade-derived state as the block handler for a chunk-mining quarry, but keeps
 * the rate in chunks per second. The block-rate interface methods convert at 65536 blocks per
 * chunk. recalculate folds a list of UpgradeEntry into the fields using QuarryConfigManager.get()
 * values, with chunkPerSecond, chunkEnergyCostPerTick and an energy floor of 5,000,000. A conflict
 * here is flagged without stopping the rate and energy calculation. load overwrites the rate and
 * energy as stored, and it resets the target keys to null when they are absent.
 */
package online.cyvaria.dimensionalquarry.upgrade;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import online.cyvaria.dimensionalquarry.config.QuarryConfigData;
import online.cyvaria.dimensionalquarry.config.QuarryConfigManager;

import org.jetbrains.annotations.Nullable;

/**
 * 维度采矿机 (Dimensional Chunk Quarry) 升级处理器。
 * <p>
 * 基础参数来自 {@link QuarryConfigData}（单位：<b>区块/秒</b>）。
 * <p>
 * 内部存储速率单位为「区块/秒」，但兼容普通采矿机的升级处理器接口。
 */
public class DimensionalChunkQuarryUpgradeHandler implements QuarryUpgradeHandler {

    // ======== 默认值 ========
    /** 默认基础采矿速率：1 区块/秒 */
    public static final double DEFAULT_CHUNKS_PER_SECOND = 1.0;
    /** 默认能量消耗：50,000,000/tick */
    public static final long DEFAULT_ENERGY_COST_PER_TICK = 50_000_000;
    /** 最低能量消耗下限：5,000,000/tick */
    public static final long MIN_ENERGY_COST_FLOOR = 5_000_000;

    // ======== 字段 ========
    private double chunksPerSecond = DEFAULT_CHUNKS_PER_SECOND;
    /**
     * Always recomputed by recalculate, conflict or not; 5,000,000 is the lowest value that
     * recalculate and the setter allow.
     */
    private long energyCostPerTick = DEFAULT_ENERGY_COST_PER_TICK;
    private int fortuneLevel = 0;
    private boolean silkTouch = false;
    private boolean autoSmelt = false;
    /**
     * Reset to false at the start of each recalculate, then set if silk touch meets auto-smelt or
     * fortune.
     */
    private boolean conflict = false;
    private String conflictMessage = "";
    @Nullable
    private class_5321<class_1937> targetDimension = null;
    @Nullable
    private class_5321<class_1959> targetBiome = null;
    /**
     * Replaced wholesale on each recalculate by the merged filter.
     */
    private NullificationFilter nullificationFilter = new NullificationFilter();

    // ======== 基础速度 ========

    /** 获取基础采矿速率（区块/秒） */
    public double getChunksPerSecond() { return chunksPerSecond; }
    public void setChunksPerSecond(double chunksPerSecond) {
        // The 0.05 chunks per second floor equals 0.05 × 65536 = 3276.8 blocks per second through
        // getBlocksPerSecond.
        this.chunksPerSecond = Math.max(0.05, chunksPerSecond);
    }

    // ======== QuarryUpgradeHandler 兼容（blocks → chunks 映射，每区块折算 65536 方块） ========

    @Override
    public double getBlocksPerSecond() {
        // A rate of 1 chunk per second reports 65536 blocks per second, and 0.5 reports 32768.
        return chunksPerSecond * 65536.0;
    }

    @Override
    public void setBlocksPerSecond(double blocksPerSecond) {
        // Converting back, 131072 blocks per second gives 2.0 chunks; 1000 gives about 0.015,
        // which is raised to 0.05.
        this.chunksPerSecond = Math.max(0.05,
            blocksPerSecond / 65536.0);
    }

    @Override
    public long getEnergyCostPerTick() { return energyCostPerTick; }

    @Override
    public void setEnergyCostPerTick(long cost) {
        // A cost of 1,000,000 is raised to the floor of 5,000,000.
        this.energyCostPerTick = Math.max(MIN_ENERGY_COST_FLOOR, cost);
    }

    @Override
    public int getFortuneLevel() { return fortuneLevel; }

    @Override
    public void setFortuneLevel(int level) { this.fortuneLevel = Math.clamp(level, 0, 3); }

    @Override
    public boolean hasSilkTouch() { return silkTouch; }

    @Override
    public void setSilkTouch(boolean silkTouch) { this.silkTouch = silkTouch; }

    @Override
    public boolean isAutoSmelt() { return autoSmelt; }

    @Override
    public void setAutoSmelt(boolean autoSmelt) { this.autoSmelt = autoSmelt; }

    @Override
    public boolean hasConflict() { return conflict; }

    @Override
    public String getConflictMessage() { return conflictMessage; }

    @Override
    public void setConflict(boolean conflict, String message) {
        this.conflict = conflict;
        // A null message is stored as an empty string.
        this.conflictMessage = message != null ? message : "";
    }

    @Override
    @Nullable
    public class_5321<class_1937> getTargetDimension() { return targetDimension; }

    @Override
    public void setTargetDimension(@Nullable class_5321<class_1937> dimension) {
        this.targetDimension = dimension;
    }

    @Override
    @Nullable
    public class_5321<class_1959> getTargetBiome() { return targetBiome; }

    @Override
    public void setTargetBiome(@Nullable class_5321<class_1959> biome) {
        this.targetBiome = biome;
    }

    @Override
    public NullificationFilter getNullificationFilter() { return nullificationFilter; }

    @Override
    public void setNullificationFilter(NullificationFilter filter) {
        // A null filter becomes a fresh empty one.
        this.nullificationFilter = filter != null ? filter : new NullificationFilter();
    }

    // ======== 核心：重新计算 ========

    @Override
    public void recalculate(List<UpgradeEntry> upgrades) {
        // 按等级收集升级数量
        int[] overclockCounts = new int[5]; // tier 1-4
        // Five slots let the clamped tiers 1..4 index directly; slot 0 is never used.
        int[] efficiencyCounts = new int[5]; // tier 1-4
        int maxFortune = 0;
        boolean foundSilk = false;
        boolean foundSmelt = false;
        class_5321<class_1937> newDimension = null;
        class_5321<class_1959> newBiome = null;
        NullificationFilter mergedFilter = new NullificationFilter();

        // Null entries are skipped. An empty list clears every flag and key and falls back to the
        // config base rate and energy.
        for (UpgradeEntry entry : upgrades) {
            if (entry == null) continue;
            switch (entry.type()) {
                case OVERCLOCK -> {
                    // Out-of-range tiers are folded into 1..4, so tier 9 counts as tier 4.
                    int tier = Math.clamp(entry.tier(), 1, 4);
                    overclockCounts[tier]++;
                }
                case EFFICIENCY -> {
                    int tier = Math.clamp(entry.tier(), 1, 4);
                    efficiencyCounts[tier]++;
                }
                case FORTUNE -> {
                    // The highest fortune tier wins, capped at 3; extra fortune upgrades do not
                    // stack.
                    int tier = Math.clamp(entry.tier(), 1, 3);
                    maxFortune = Math.max(maxFortune, tier);
                }
                case SILK_TOUCH -> foundSilk = true;
                case AUTO_SMELT -> foundSmelt = true;
                case SOCKET -> {
                    // Socket keys are sorted into dimension or biome by the registry constant they
                    // match; the last matching socket in the list wins.
                    if (entry.customData() instanceof class_5321<?> key) {
                        if (key.method_31163(class_7924.field_41223)) {
                            @SuppressWarnings("unchecked")
                            class_5321<class_1937> levelKey = (class_5321<class_1937>) key;
                            newDimension = levelKey;
                        } else if (key.method_31163(class_7924.field_41236)) {
                            @SuppressWarnings("unchecked")
                            class_5321<class_1959> biomeKey = (class_5321<class_1959>) key;
                            newBiome = biomeKey;
                        }
                    } else if (entry.customData() instanceof NullificationFilter filter) {
                        // 合并多个过滤器插槽的规则
                        mergedFilter.setWhitelist(filter.isWhitelist());
                        // The whitelist mode is set before the ids are merged, so the last
                        // filter's mode applies, while ids from all filters are unioned.
                        for (String item : filter.getItemIds()) {
                            mergedFilter.addItemId(item);
                        }
                        for (String tag : filter.getTagIds()) {
                            mergedFilter.addTagId(tag);
                        }
                    }
                }
            }
        }

        // 冲突检测
        conflict = false;
        // Cleared first so a stale conflict from an earlier call never survives. If all three are
        // present, silk with smelt is reported.
        conflictMessage = "";
        if (foundSilk && foundSmelt) {
            conflict = true;
            conflictMessage = "\u2715 Conflict: Silk & Smelt";
        } else if (foundSilk && maxFortune > 0) {
            conflict = true;
            conflictMessage = "\u2715 Conflict: Silk & Fortune";
        }

        // These fields are committed whether or not a conflict was found, and the calculation
        // below still runs.
        fortuneLevel = maxFortune;
        silkTouch = foundSilk;
        autoSmelt = foundSmelt;
        targetDimension = newDimension;
        targetBiome = newBiome;
        nullificationFilter = mergedFilter;

        // ===== 应用共享配置数值（动态生效，非硬编码） =====
        QuarryConfigData config = QuarryConfigManager.get();

        // ---- 速度计算：基础速度 × 各等级超频倍率 ----
        double speedMultiplier = 1.0;
        // Each overclock compounds: two tier-1 upgrades with a multiplier of 1.5 give 1.5² = 2.25.
        for (int tier = 1; tier <= 4; tier++) {
            speedMultiplier *= Math.pow(config.overclockSpeedMultipliers[tier - 1], overclockCounts[tier]);
        }
        // With a chunkPerSecond of 1 and that 2.25 factor, the rate becomes 2.25 chunks per
        // second. The product is stored as it is, without the 0.05 floor the setters use.
        this.chunksPerSecond = config.chunkPerSecond * speedMultiplier;

        // ---- 能量消耗计算：基础能耗 × 超频累乘 × 效率累乘 × 时运 × 精准 × 熔炉 ----
        double powerMultiplier = 1.0;
        for (int tier = 1; tier <= 4; tier++) {
            // Efficiency multipliers compound in the same loop, e.g. 0.9 per upgrade gives 0.81
            // for two.
            powerMultiplier *= Math.pow(config.overclockEnergyMultipliers[tier - 1], overclockCounts[tier]);
            powerMultiplier *= Math.pow(config.efficiencyEnergyMultipliers[tier - 1], efficiencyCounts[tier]);
        }
        // Fortune level n picks entry n-1; level 0 leaves the multiplier unchanged.
        if (fortuneLevel == 1) powerMultiplier *= config.fortuneEnergyMultipliers[0];
        else if (fortuneLevel == 2) powerMultiplier *= config.fortuneEnergyMultipliers[1];
        else if (fortuneLevel == 3) powerMultiplier *= config.fortuneEnergyMultipliers[2];
        if (silkTouch) powerMultiplier *= config.silkTouchEnergyMultiplier;
        if (autoSmelt) powerMultiplier *= config.autoSmeltEnergyMultiplier;

        // A base of 50,000,000 × 0.05 gives 2,500,000, which the floor raises to 5,000,000.
        long calculatedPower = Math.round(config.chunkEnergyCostPerTick * powerMultiplier);
        this.energyCostPerTick = Math.max(MIN_ENERGY_COST_FLOOR, calculatedPower);
    }

    // ======== NBT ========

    @Override
    public class_2487 save(class_2487 tag) {
        // ChunksPerSecond holds the raw chunk rate, not the converted block rate.
        tag.method_10549("ChunksPerSecond", chunksPerSecond);
        tag.method_10544("EnergyCostPerTick", energyCostPerTick);
        tag.method_10569("FortuneLevel", fortuneLevel);
        tag.method_10556("SilkTouch", silkTouch);
        tag.method_10556("AutoSmelt", autoSmelt);
        tag.method_10556("Conflict", conflict);
        tag.method_10582("ConflictMessage", conflictMessage);
        if (targetDimension != null) {
            tag.method_10582("TargetDimension", targetDimension.method_29177().toString());
        }
        if (targetBiome != null) {
            tag.method_10582("TargetBiome", targetBiome.method_29177().toString());
        }
        // The filter's save result goes straight in as the nested tag.
        tag.method_10566("NullificationFilter", nullificationFilter.save(new class_2487()));
        return tag;
    }

    @Override
    public void load(class_2487 tag) {
        // Present keys overwrite the fields as stored, with no floor or clamp applied on the way
        // in.
        if (tag.method_10545("ChunksPerSecond")) chunksPerSecond = tag.method_10574("ChunksPerSecond");
        if (tag.method_10545("EnergyCostPerTick")) energyCostPerTick = tag.method_10537("EnergyCostPerTick");
        if (tag.method_10545("FortuneLevel")) fortuneLevel = tag.method_10550("FortuneLevel");
        if (tag.method_10545("SilkTouch")) silkTouch = tag.method_10577("SilkTouch");
        if (tag.method_10545("AutoSmelt")) autoSmelt = tag.method_10577("AutoSmelt");
        if (tag.method_10545("Conflict")) conflict = tag.method_10577("Conflict");
        if (tag.method_10545("ConflictMessage")) conflictMessage = tag.method_10558("ConflictMessage");
        // An absent key clears the target, so loading a tag without one drops any earlier
        // dimension; the biome below works the same way.
        if (tag.method_10545("TargetDimension")) {
            class_2960 id = class_2960.method_60654(tag.method_10558("TargetDimension"));
            targetDimension = class_5321.method_29179(class_7924.field_41223, id);
        } else {
            targetDimension = null;
        }
        if (tag.method_10545("TargetBiome")) {
            class_2960 id = class_2960.method_60654(tag.method_10558("TargetBiome"));
            targetBiome = class_5321.method_29179(class_7924.field_41236, id);
        } else {
            targetBiome = null;
        }
        if (tag.method_10545("NullificationFilter")) {
            // The current filter object is loaded in place.
            nullificationFilter.load(tag.method_10562("NullificationFilter"));
        }
    }
}
