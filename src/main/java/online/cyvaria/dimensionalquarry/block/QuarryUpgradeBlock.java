/*
 * Plain upgrade block that carries a fixed upgrade kind and tier and keeps nearby quarries
 * informed through QuarryUpgradeScanner.notifyConnectedQuarries. On the server, placement, removal
 * and neighbor updates each trigger that call, so quarries rescan whenever the upgrade layout may
 * have shifted.
 */
package online.cyvaria.dimensionalquarry.block;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import online.cyvaria.dimensionalquarry.upgrade.IQuarryUpgradeBlock;
import online.cyvaria.dimensionalquarry.upgrade.QuarryUpgradeScanner;
import online.cyvaria.dimensionalquarry.upgrade.UpgradeType;

/**
 * 采矿场升级方块 - 使用 IQuarryUpgradeBlock 接口自动扫描机制
 */
public class QuarryUpgradeBlock extends class_2248 implements IQuarryUpgradeBlock {

    /**
     * Both values are set once in the constructor and reported through the IQuarryUpgradeBlock
     * getters. Different upgrades are separate instances of this class.
     */
    private final UpgradeType upgradeType;
    private final int tier;

    public QuarryUpgradeBlock(UpgradeType upgradeType, int tier, class_4970.class_2251 properties) {
        super(properties);
        this.upgradeType = upgradeType;
        this.tier = tier;
    }

    @Override
    public UpgradeType getUpgradeType() {
        return upgradeType;
    }

    @Override
    public int getTier() {
        return tier;
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        super.method_9615(state, level, pos, oldState, isMoving);
        // Notify nearby quarries about the new upgrade
        if (!level.method_8608() && !state.method_27852(oldState.method_26204())) {
            QuarryUpgradeScanner.notifyConnectedQuarries(level, pos);
        }
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
        super.method_9536(state, level, pos, newState, isMoving);
        // Notify nearby quarries when upgrade is removed
        if (!level.method_8608() && !state.method_27852(newState.method_26204())) {
            QuarryUpgradeScanner.notifyConnectedQuarries(level, pos);
        }
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean isMoving) {
        super.method_9612(state, level, pos, neighborBlock, neighborPos, isMoving);
        // Notify connected quarries when neighboring blocks change
        if (!level.method_8608()) {
            QuarryUpgradeScanner.notifyConnectedQuarries(level, pos);
        }
    }
}
