/*
 * Provides two breadth-first walks over the six face neighbours of block positions. scanUpgrades
 * starts beside a quarry, follows connected IQuarryUpgradeBlock positions and returns one
 * UpgradeEntry per block reached. notifyConnectedQuarries starts at a changed position, spreads
 * only through upgrade blocks, collects every IQuarryBlockEntity it touches and then calls
 * scanAndRecalculateUpgrades on each. Both do nothing when the level is null or method_8608() is
 * true, and each call uses its own visited set, so no state is kept between calls.
 */
package online.cyvaria.dimensionalquarry.upgrade;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * 升级扫描器
 * <p>
 * 从指定方块位置通过 BFS 扫描所有通过六面体连通的 IQuarryUpgradeBlock，
 * 收集其 UpgradeEntry 列表。
 */
public final class QuarryUpgradeScanner {
    /**
     * 最大扫描方块数
     */
    private static final int MAX_CHAIN_BLOCKS = 1024;

    /**
     * 通知扫描时最多访问的方块数
     */
    private static final int MAX_NOTIFY_BLOCKS = 128;

    /**
     * Holds only static methods, so instances are never created.
     */
    private QuarryUpgradeScanner() {
    }

    /**
     * 从 quarryPos 扫描所有连通的升级方块
     *
     * @param level      服务端世界
     * @param quarryPos  矿场方块位置
     * @return 升级条目列表
     */
    public static List<QuarryUpgradeHandler.UpgradeEntry> scanUpgrades(class_1937 level, class_2338 quarryPos) {
        // Returns an empty mutable list rather than null, so callers can pass the result straight
        // to recalculate.
        if (level == null || level.method_8608()) {
            return new ArrayList<>();
        }
        List<QuarryUpgradeHandler.UpgradeEntry> entries = new ArrayList<>();
        Set<class_2338> visited = new HashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();
        // 将相邻的升级方块加入起始队列
        visited.add(quarryPos);
        for (class_2350 dir : class_2350.values()) {
            class_2338 adjacent = quarryPos.method_10093(dir);
            class_2680 state = level.method_8320(adjacent);
            // Only upgrade-block neighbours seed the queue; if there are none, the loop never runs
            // and the list stays empty.
            if (state.method_26204() instanceof IQuarryUpgradeBlock) {
                visited.add(adjacent);
                queue.add(adjacent);
            }
        }
        // visited counts every probed position, including the quarry and non-upgrade neighbours,
        // so fewer than 1024 entries can be collected. The check runs before each poll, so one
        // step can push the count up to six past the limit.
        while (!queue.isEmpty() && visited.size() <= MAX_CHAIN_BLOCKS) {
            class_2338 current = queue.poll();
            class_2680 state = level.method_8320(current);
            // Entries come out in breadth-first order, nearest blocks first.
            if (state.method_26204() instanceof IQuarryUpgradeBlock upgradeBlock) {
                UpgradeType type = upgradeBlock.getUpgradeType();
                int tier = upgradeBlock.getTier();
                Object customData = upgradeBlock.getCustomData(level, current);
                entries.add(new QuarryUpgradeHandler.UpgradeEntry(type, tier, customData));
                // 继续搜索相邻方块
                for (class_2350 dir : class_2350.values()) {
                    class_2338 neighbor = current.method_10093(dir);
                    // Each neighbour is marked visited when first probed, whether or not it is an
                    // upgrade block, so its state is read at most once.
                    if (!visited.contains(neighbor)) {
                        visited.add(neighbor);
                        class_2680 neighborState = level.method_8320(neighbor);
                        if (neighborState.method_26204() instanceof IQuarryUpgradeBlock) {
                            queue.add(neighbor);
                        }
                    }
                }
            }
        }
        return entries;
    }

    /**
     * 通知所有连通的矿场重新扫描升级
     * <p>
     * 从变化位置开始 BFS 扫描到所有 IQuarryBlockEntity，
     * 并通知它们重新扫描。以 IQuarryBlockEntity 为终点，不穿越传播。
     *
     * @param level      服务端世界
     * @param changedPos 发生变化的方块位置
     */
    public static void notifyConnectedQuarries(class_1937 level, class_2338 changedPos) {
        if (level == null || level.method_8608()) {
            return;
        }
        Set<class_2338> visited = new HashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();
        visited.add(changedPos);
        // The changed position is queued even if it is no longer an upgrade block, so removing a
        // block still reaches the quarries around it.
        queue.add(changedPos);
        Set<class_2338> quarriesToNotify = new HashSet<>();
        while (!queue.isEmpty() && visited.size() <= MAX_NOTIFY_BLOCKS) {
            class_2338 current = queue.poll();
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighbor = current.method_10093(dir);
                if (!visited.contains(neighbor)) {
                    visited.add(neighbor);
                    class_2586 be = level.method_8321(neighbor);
                    // A quarry is recorded but not queued, so the walk stops there and never
                    // spreads past it to other chains.
                    if (be instanceof IQuarryBlockEntity) {
                        quarriesToNotify.add(neighbor);
                        // 不继续穿越矿场方块
                    } else {
                        class_2680 neighborState = level.method_8320(neighbor);
                        if (neighborState.method_26204() instanceof IQuarryUpgradeBlock) {
                            queue.add(neighbor);
                        }
                    }
                }
            }
        }
        // 通知所有找到的矿场重新扫描
        for (class_2338 quarryPos : quarriesToNotify) {
            class_2586 be = level.method_8321(quarryPos);
            // The entity is fetched and type-checked again, so positions that no longer hold a
            // quarry are skipped.
            if (be instanceof IQuarryBlockEntity quarry) {
                quarry.scanAndRecalculateUpgrades();
            }
        }
    }
}
