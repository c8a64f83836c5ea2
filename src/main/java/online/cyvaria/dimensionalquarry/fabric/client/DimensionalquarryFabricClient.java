/*
 * Registers one screen factory for each of four menu types through Architectury's MenuRegistry on
 * client start, so each menu opens with its own screen class. Each lambda passes the menu, the
 * player inventory and the title straight to that screen's constructor.
 */
package online.cyvaria.dimensionalquarry.fabric.client;

import dev.architectury.registry.menu.MenuRegistry;

import net.fabricmc.api.ClientModInitializer;

import online.cyvaria.dimensionalquarry.client.screen.DimensionalChunkQuarryScreen;
import online.cyvaria.dimensionalquarry.client.screen.DimensionalQuarryScreen;
import online.cyvaria.dimensionalquarry.client.screen.NullificationScreen;
import online.cyvaria.dimensionalquarry.client.screen.UpgradeSocketScreen;
import online.cyvaria.dimensionalquarry.registry.ModMenus;

/**
 * Each factory gets the menu class of its menu type, so pairing a menu type with the wrong
 * screen does not compile.
 */
public final class DimensionalquarryFabricClient implements ClientModInitializer {
    /**
     * Each menu type is fetched with get() at the moment this initializer runs; the four pairs are
     * independent of one another.
     */
    @Override
    public void onInitializeClient() {
        // Register screen factories using Architectury's MenuRegistry
        MenuRegistry.registerScreenFactory(ModMenus.DIMENSIONAL_QUARRY.get(), 
            (menu, inventory, title) -> new DimensionalQuarryScreen(menu, inventory, title));
        MenuRegistry.registerScreenFactory(ModMenus.DIMENSIONAL_CHUNK_QUARRY.get(), 
            (menu, inventory, title) -> new DimensionalChunkQuarryScreen(menu, inventory, title));
        MenuRegistry.registerScreenFactory(ModMenus.UPGRADE_SOCKET.get(), 
            (menu, inventory, title) -> new UpgradeSocketScreen(menu, inventory, title));
        MenuRegistry.registerScreenFactory(ModMenus.NULLIFICATION.get(), 
            (menu, inventory, title) -> new NullificationScreen(menu, inventory, title));
    }
}
