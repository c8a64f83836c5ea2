/*
 * Sets up the mod in one fixed order: configuration first, then blocks, block entities and menus,
 * and network packets last. MOD_ID holds the namespace string.
 */
package online.cyvaria.dimensionalquarry;

import online.cyvaria.dimensionalquarry.config.QuarryConfigManager;
import online.cyvaria.dimensionalquarry.network.ModNetworking;
import online.cyvaria.dimensionalquarry.registry.ModBlockEntities;
import online.cyvaria.dimensionalquarry.registry.ModBlocks;
import online.cyvaria.dimensionalquarry.registry.ModMenus;

/**
 * Dimensional Quarry - 维度采矿场 Mod
 */
public final class Dimensionalquarry {
    public static final String MOD_ID = "dimensionalquarry";

    /**
     * Calls each initializer in order and returns nothing. An exception from one initializer stops
     * all the ones after it.
     */
    public static void init() {
        // 注册配置
        QuarryConfigManager.init();

        // 注册方块、方块实体、菜单
        ModBlocks.init();
        ModBlockEntities.init();
        ModMenus.init();

        // 注册网络包
        ModNetworking.init();
    }
}
