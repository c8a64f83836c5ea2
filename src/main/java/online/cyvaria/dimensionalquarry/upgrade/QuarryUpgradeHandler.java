package online.cyvaria.dimensionalquarry.upgrade;

import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2487;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/**
 * 集中式升级计算器接口
 * <p>
 * 提供速度、能量、功能类升级属性的访问。
 * 支持序列化/反序列化自身状态以及从升级条目列表重新计算所有属性。
 */
public interface QuarryUpgradeHandler {
    // --- 速度属性 ---

    double getBlocksPerSecond();

    /**
     * 直接设置每秒挖掘方块数
     */
    void setBlocksPerSecond(double blocksPerSecond);

    // --- 能量属性 ---

    /**
     * 每 tick 消耗的 FE
     */
    long getEnergyCostPerTick();

    /**
     * 直接设置每 tick 能量消耗
     */
    void setEnergyCostPerTick(long energyCostPerTick);

    /**
     * 每方块消耗的 FE（基于 BlocksPerSecond 和 EnergyCostPerTick 推导）
     */
    default long getEnergyCostPerBlock() {
        // The 0.01 floor avoids division by zero. 20 ticks per second: 100 FE/tick at 2 blocks/s
        // gives 100 * 20 / 2 = 1000 FE per block.
        double bps = Math.max(0.01, getBlocksPerSecond());
        return Math.round(getEnergyCostPerTick() * 20.0 / bps);
    }

    /**
     * 按每方块消耗的 FE 换算并设置每 tick 能量消耗
     */
    default void setEnergyCostPerBlock(long cost) {
        double bps = Math.max(0.01, getBlocksPerSecond());
        // Inverse of getEnergyCostPerBlock: 1000 FE/block at 2 blocks/s gives 100 FE/tick.
        // Rounding can lose small costs, e.g. 1 FE/block at 1 block/s becomes round(0.05) = 0.
        setEnergyCostPerTick(Math.round(cost * bps / 20.0));
    }

    // --- 功能属性（通用接口，具体方块具体实现） ---

    int getFortuneLevel();

    void setFortuneLevel(int fortuneLevel);

    boolean hasSilkTouch();

    void setSilkTouch(boolean silkTouch);

    boolean isAutoSmelt();

    void setAutoSmelt(boolean autoSmelt);

    /**
     * 是否存在升级冲突
     */
    boolean hasConflict();

    String getConflictMessage();

    void setConflict(boolean conflict, String message);

    /**
     * 获取目标维度，null 表示未设置
     */
    @Nullable
    class_5321<class_1937> getTargetDimension();

    void setTargetDimension(@Nullable class_5321<class_1937> dimension);

    /**
     * 获取目标生物群系，null 表示未设置
     */
    @Nullable
    class_5321<class_1959> getTargetBiome();

    void setTargetBiome(@Nullable class_5321<class_1959> biome);

    /**
     * 获取虚空电容过滤器
     */
    NullificationFilter getNullificationFilter();

    void setNullificationFilter(NullificationFilter filter);

    // --- 计算 ---

    /**
     * 根据输入的升级条目列表重新计算所有缓存属性
     *
     * @param entries 从连通网络扫描得到的所有升级条目
     */
    void recalculate(List<UpgradeEntry> entries);

    // --- 序列化 ---

    class_2487 save(class_2487 tag);

    void load(class_2487 tag);

    /**
     * 升级条目记录
     *
     * @param type       升级类型
     * @param tier       升级等级
     * @param customData 自定义数据（如生物群系配置），无则 null
     */
    record UpgradeEntry(UpgradeType type, int tier, @Nullable Object customData) {
    }
}
