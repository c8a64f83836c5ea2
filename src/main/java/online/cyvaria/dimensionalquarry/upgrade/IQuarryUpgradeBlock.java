package online.cyvaria.dimensionalquarry.upgrade;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.jetbrains.annotations.Nullable;

/**
 * 可被采矿机 Socket 识别的升级方块接口。
 */
public interface IQuarryUpgradeBlock {

    /**
     * 获取此升级方块的类型。
     *
     * @return UpgradeType 枚举值（OVERCLOCK / EFFICIENCY / FORTUNE / SILK_TOUCH /
     *         AUTO_SMELT / SOCKET），不应返回 null
     */
    UpgradeType getUpgradeType();

    /**
     * 获取此升级的等级。
     * <p>
     * 对于不支持多级的升级类型（SILK_TOUCH / AUTO_SMELT），返回 1 即可。
     *
     * @return 等级值，≥1
     */
    int getTier();

    /**
     * 获取自定义数据（仅 SOCKET 类型使用）。
     * <p>
     * 对于 SOCKET 升级，可返回注册表键以指示维度/群系目标：
     * <ul>
     *   <li>维度键：维度升级</li>
     *   <li>群系键：群系目标</li>
     * </ul>
     * <p>
     * 对其他升级类型返回 null。
     *
     * @param level 当前维度
     * @param pos   升级方块的位置
     * @return 自定义数据或 null
     */
    @Nullable
    default Object getCustomData(class_1937 level, class_2338 pos) {
        // Null matches neither instanceof check in recalculate, so a SOCKET block using this
        // default sets no target and merges no filter.
        return null;
    }
}
