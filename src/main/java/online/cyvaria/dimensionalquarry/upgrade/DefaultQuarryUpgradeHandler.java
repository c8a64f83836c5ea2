/*
 * Holds the upgrade-derived state of a block-mining quarry: rate in blocks per second, energy per
 * tick, fortune level, silk touch, auto-smelt, a conflict flag and message, optional dimension and
 * biome keys, and a merged NullificationFilter. recalculate rebuilds all of it from a list of
 * UpgradeEntry, reading base values and multipliers from QuarryConfigManager.get() on each call,
 * so it must run again after the installed upgrades or the config change. save writes every field
 * into the given tag, and load overwrites only the fields whose keys are present. The setters, the
 * constructor and recalculate keep the rate at 0.01 or more and the energy at
 * MIN_ENERGY_COST_FLOOR or more.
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
 * 默认升级处理器 —— 普通方块采矿机的升级逻辑。
 * <p>
 * 参数从共享的 {@link QuarryConfigData} 读取基础值。
 */
public class DefaultQuarryUpgradeHandler implements QuarryUpgradeHandler {

    // ======== 默认值（运行时回退） ========
    /** 默认基础采矿速率：2 方块/秒 */
    public static final double DEFAULT_BLOCKS_PER_SECOND = 2.0;
    /** 默认基础能量消耗：100/tick */
    public static final long DEFAULT_ENERGY_COST_PER_TICK = 100;
    /** 最低能量消耗下限：10/tick */
    public static final long MIN_ENERGY_COST_FLOOR = 10;

    // ======== 运行时实例值 ========
    private double blocksPerSecond = DEFAULT_BLOCKS_PER_SECOND;
    /**
     * Replaced by recalculate only when no conflict is found; on a conflict it keeps the value
     * from the previous call, setter or load.
     */
    private long energyCostPerTick = DEFAULT_ENERGY_COST_PER_TICK;
    private int fortuneLevel = 0;
    private boolean silkTouch = false;
    private boolean autoSmelt = false;
    /**
     * True when silk touch is combined with auto-smelt or fortune; recalculate then returns before
     * touching rate and energy.
     */
    private boolean conflict = false;
    /**
     * Empty whenever recalculate finds no conflict; setConflict stores a null message as empty.
     */
    private String conflictMessage = "";
    @Nullable
    private class_5321<class_1937> targetDimension = null;
    @Nullable
    private class_5321<class_1959> targetBiome = null;
    /**
     * recalculate swaps in a new merged filter each time, so a filter fetched earlier through the
     * getter is no longer the one this handler uses.
     */
    private NullificationFilter nullificationFilter = new NullificationFilter();

    // ======== 构造函数 ========

    public DefaultQuarryUpgradeHandler() { }

    /**
     * 从外部配置初始化基础值。
     *
     * @param baseBlocksPerSecond 基础采矿速率
     * @param baseEnergyCost      基础能量消耗/tick
     */
    public DefaultQuarryUpgradeHandler(double baseBlocksPerSecond, long baseEnergyCost) {
        // Floors guard against zero or negative input: a base of 0 becomes 0.01 and an energy of 5
        // becomes 10. recalculate later replaces both with values derived from the config.
        this.blocksPerSecond = Math.max(0.01, baseBlocksPerSecond);
        this.energyCostPerTick = Math.max(MIN_ENERGY_COST_FLOOR, baseEnergyCost);
    }

    // ======== Getters / Setters ========

    @Override
    public double getBlocksPerSecond() { return blocksPerSecond; }

    @Override
    public void setBlocksPerSecond(double blocksPerSecond) {
        this.blocksPerSecond = Math.max(0.01, blocksPerSecond);
    }

    @Override
    public long getEnergyCostPerTick() { return energyCostPerTick; }

    @Override
    public void setEnergyCostPerTick(long cost) {
        this.energyCostPerTick = Math.max(MIN_ENERGY_COST_FLOOR, cost);
    }

    @Override
    public int getFortuneLevel() { return fortuneLevel; }

    @Override
    public void setFortuneLevel(int level) {
        // Out-of-range levels are pinned rather than rejected: 5 becomes 3 and -1 becomes 0.
        this.fortuneLevel = Math.clamp(level, 0, 3);
    }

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
        // A null filter is replaced with an empty one, so getNullificationFilter keeps returning
        // an object after this call.
        this.nullificationFilter = filter != null ? filter : new NullificationFilter();
    }

    // ======== 核心：重新计算 ========

    /**
     * 遍历所有已安装升级，重新汇总所有数值。
     * <p>
     * 同类型多级升级按乘法叠加、多个 Fortune 取最高等级、
     * 冲突检测、调谐插槽取最后安装值。
     *
     * @param upgrades 已安装升级列表，见 {@link UpgradeEntry}
     */
    @Override
    public void recalculate(List<UpgradeEntry> upgrades) {
        // 按等级收集升级数量
        int[] overclockCounts = new int[5]; // tier 1-4
        // Both arrays have five slots so the clamped tier 1..4 can index them directly; slot 0
        // stays unused.
        int[] efficiencyCounts = new int[5]; // tier 1-4
        int maxFortune = 0;
        boolean foundSilk = false;
        boolean foundSmelt = false;
        class_5321<class_1937> newDimension = null;
        class_5321<class_1959> newBiome = null;
        NullificationFilter mergedFilter = new NullificationFilter();

        // Null entries are skipped. An empty list resets fortune to 0, clears the flags and keys,
        // installs an empty filter and sets the rate and energy to the config base values.
        for (UpgradeEntry entry : upgrades) {
            if (entry == null) continue;
            switch (entry.type()) {
                case OVERCLOCK -> {
                    // Tiers outside 1..4 are folded in, so tier 7 counts as tier 4 and tier 0
                    // counts as tier 1.
                    int t = Math.clamp(entry.tier(), 1, 4);
                    overclockCounts[t]++;
                }
                case EFFICIENCY -> {
                    int t = Math.clamp(entry.tier(), 1, 4);
                    efficiencyCounts[t]++;
                }
                // Only the strongest fortune counts: tiers 2 and 5 give max(2, clamp(5) = 3) = 3,
                // and duplicates do not add up.
                case FORTUNE -> maxFortune = Math.max(maxFortune, Math.clamp(entry.tier(), 1, 3));
                case SILK_TOUCH -> foundSilk = true;
                case AUTO_SMELT -> foundSmelt = true;
                case SOCKET -> {
                    // A socket key goes to the dimension or the biome slot depending on which
                    // registry constant method_31163 matches. Later sockets overwrite earlier
                    // ones, so the last one in the list wins. A key that matches neither constant,
                    // and customData of any other type, is ignored.
                    if (entry.customData() instanceof class_5321<?> key) {
                        if (key.method_31163(class_7924.field_41223)) {
                            @SuppressWarnings("unchecked")
                            class_5321<class_1937> dimKey = (class_5321<class_1937>) key;
                            newDimension = dimKey;
                        } else if (key.method_31163(class_7924.field_41236)) {
                            @SuppressWarnings("unchecked")
                            class_5321<class_1959> biomeKey = (class_5321<class_1959>) key;
                            newBiome = biomeKey;
                        }
                    } else if (entry.customData() instanceof NullificationFilter filter) {
                        // 过滤器升级：合并多个过滤器插槽的规则
                        for (String itemId : filter.getItemIds()) {
                            // Item and tag ids from every filter socket are unioned into one
                            // filter.
                            mergedFilter.addItemId(itemId);
                        }
                        for (String tagId : filter.getTagIds()) {
                            mergedFilter.addTagId(tagId);
                        }
                        // 以最后一个过滤器的黑白名单模式为准
                        mergedFilter.setWhitelist(filter.isWhitelist());
                    }
                }
            }
        }

        // 汇总简单标记
        this.fortuneLevel = maxFortune;
        // The flags are stored before the conflict check, so getters report the raw installed
        // upgrades even while a conflict is flagged.
        this.silkTouch = foundSilk;
        this.autoSmelt = foundSmelt;
        this.targetDimension = newDimension;
        this.targetBiome = newBiome;
        this.nullificationFilter = mergedFilter;

        // 冲突检测
        if (silkTouch && autoSmelt) {
            conflict = true;
            conflictMessage = "Silk Touch & Auto-Smelt Conflict";
            return;
        }
        if (silkTouch && fortuneLevel > 0) {
            conflict = true;
            conflictMessage = "Silk Touch & Fortune Conflict";
            return;
        }
        // Clearing happens only on the non-conflict path, so an earlier conflict is cleared once
        // the upgrades are compatible again.
        conflict = false;
        conflictMessage = "";

        // ===== 应用共享配置数值（动态生效，非硬编码） =====
        QuarryConfigData config = QuarryConfigManager.get();

        // ---- 速度计算：基础速度 × 各等级超频倍率 ----
        double speed = config.standardBlocksPerSecond;
        // The speed is base × Π mult[t-1]^count[t]. With a base of 2 and a tier-1 multiplier of
        // 1.5, two tier-1 overclocks give 2 × 1.5² = 4.5. The config arrays need at least four
        // entries.
        for (int tier = 1; tier <= 4; tier++) {
            speed *= Math.pow(config.overclockSpeedMultipliers[tier - 1], overclockCounts[tier]);
        }
        this.blocksPerSecond = Math.max(0.01, speed);

        // ---- 能量消耗计算：基础能耗 × 超频累乘 × 效率累乘 × 时运 × 精准 × 熔炉 ----
        double powerMultiplier = 1.0;
        // Overclock and efficiency multipliers compound per upgrade in the same way, e.g. 1.2 per
        // overclock and 0.9 per efficiency gives 1.2 × 0.9 = 1.08 for one of each.
        for (int tier = 1; tier <= 4; tier++) {
            powerMultiplier *= Math.pow(config.overclockEnergyMultipliers[tier - 1], overclockCounts[tier]);
            powerMultiplier *= Math.pow(config.efficiencyEnergyMultipliers[tier - 1], efficiencyCounts[tier]);
        }
        // Fortune level n uses entry n-1 of the array; level 0 adds no multiplier.
        if (fortuneLevel == 1) powerMultiplier *= config.fortuneEnergyMultipliers[0];
        else if (fortuneLevel == 2) powerMultiplier *= config.fortuneEnergyMultipliers[1];
        else if (fortuneLevel == 3) powerMultiplier *= config.fortuneEnergyMultipliers[2];
        if (silkTouch) powerMultiplier *= config.silkTouchEnergyMultiplier;
        if (autoSmelt) powerMultiplier *= config.autoSmeltEnergyMultiplier;

        // The result is rounded and then floored: 100 × 0.756 = 75.6 → 76, while 100 × 0.05 = 5 →
        // 10.
        long calculatedPower = Math.round(config.standardEnergyCostPerTick * powerMultiplier);
        this.energyCostPerTick = Math.max(MIN_ENERGY_COST_FLOOR, calculatedPower);
    }

    // ======== NBT ========

    @Override
    public class_2487 save(class_2487 tag) {
        // BlocksPerSecond is the rate key here; the chunk handler writes ChunksPerSecond instead.
        tag.method_10549("BlocksPerSecond", blocksPerSecond);
        tag.method_10544("EnergyCostPerTick", energyCostPerTick);
        tag.method_10569("FortuneLevel", fortuneLevel);
        tag.method_10556("SilkTouch", silkTouch);
        tag.method_10556("AutoSmelt", autoSmelt);
        tag.method_10556("Conflict", conflict);
        tag.method_10582("ConflictMessage", conflictMessage);
        if (targetDimension != null) {
            // Each key is stored as its id string, and load parses it back under the same registry
            // constant.
            tag.method_10582("TargetDimension", targetDimension.method_29177().toString());
        }
        if (targetBiome != null) {
            tag.method_10582("TargetBiome", targetBiome.method_29177().toString());
        }
        // 过滤器插槽规则持久化
        class_2487 filterTag = new class_2487();
        // The filter writes into its own nested tag, kept apart from the handler's keys.
        nullificationFilter.save(filterTag);
        tag.method_10566("NullificationFilter", filterTag);
        return tag;
    }

    @Override
    public void load(class_2487 tag) {
        // Missing keys leave the current field value untouched, and the rate is floored the same
        // way as in the setter.
        if (tag.method_10545("BlocksPerSecond")) {
            blocksPerSecond = Math.max(0.01, tag.method_10574("BlocksPerSecond"));
        }
        if (tag.method_10545("EnergyCostPerTick")) {
            energyCostPerTick = Math.max(MIN_ENERGY_COST_FLOOR, tag.method_10537("EnergyCostPerTick"));
        } else if (tag.method_10545("EnergyCostPerBlock")) {
            // save never writes this key. It is read only when EnergyCostPerTick is absent, and it
            // is routed through setEnergyCostPerBlock.
            setEnergyCostPerBlock(tag.method_10537("EnergyCostPerBlock"));
        }
        if (tag.method_10545("FortuneLevel")) fortuneLevel = tag.method_10550("FortuneLevel");
        if (tag.method_10545("SilkTouch")) silkTouch = tag.method_10577("SilkTouch");
        if (tag.method_10545("AutoSmelt")) autoSmelt = tag.method_10577("AutoSmelt");
        // ConflictMessage is read only alongside Conflict, matching save, which always writes
        // both.
        if (tag.method_10545("Conflict")) {
            conflict = tag.method_10577("Conflict");
            conflictMessage = tag.method_10558("ConflictMessage");
        }
        // Without this key, targetDimension keeps whatever value it already had; the same holds
        // for the biome below.
        if (tag.method_10545("TargetDimension")) {
            class_2960 id = class_2960.method_60654(tag.method_10558("TargetDimension"));
            targetDimension = class_5321.method_29179(class_7924.field_41223, id);
        }
        if (tag.method_10545("TargetBiome")) {
            class_2960 id = class_2960.method_60654(tag.method_10558("TargetBiome"));
            targetBiome = class_5321.method_29179(class_7924.field_41236, id);
        }
        if (tag.method_10545("NullificationFilter")) {
            // The existing filter object is loaded in place rather than replaced.
            nullificationFilter.load(tag.method_10562("NullificationFilter"));
        }
    }
}
