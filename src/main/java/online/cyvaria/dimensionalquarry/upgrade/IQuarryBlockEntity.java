/*
 * Contract that lets upgrade scanning find a quarry, swap its handler and trigger a rescan.
 */
package online.cyvaria.dimensionalquarry.upgrade;

/**
 * 可接收升级的采矿场方块实体接口，QuarryUpgradeScanner 以它为扫描终点。
 */
public interface IQuarryBlockEntity {

    QuarryUpgradeHandler getUpgradeHandler();

    void setUpgradeHandler(QuarryUpgradeHandler handler);

    /**
     * 重新扫描相连的升级方块并重算升级效果。
     */
    void scanAndRecalculateUpgrades();
}
