package online.cyvaria.dimensionalquarry.fabric.client;

import dev.architectury.registry.menu.MenuRegistry;

import net.fabricmc.api.ClientModInitializer;

import online.cyvaria.dimensionalquarry.client.screen.DimensionalChunkQuarryScreen;
import online.cyvaria.dimensionalquarry.client.screen.DimensionalQuarryScreen;
import online.cyvaria.dimensionalquarry.client.screen.NullificationScreen;
import online.cyvaria.dimensionalquarry.client.screen.UpgradeSocketScreen;
import online.cyvaria.dimensionalquarry.menu.DimensionalChunkQuarryMenu;
import online.cyvaria.dimensionalquarry.menu.DimensionalQuarryMenu;
import online.cyvaria.dimensionalquarry.menu.NullificationMenu;
import online.cyvaria.dimensionalquarry.menu.UpgradeSocketMenu;
import online.cyvaria.dimensionalquarry.registry.ModMenus;

/**
 * Each factory casts to one menu class, so pairing a menu type with the wrong screen throws
 * ClassCastException when that menu opens.
 */
public final class DimensionalquarryFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Register screen factories using Architectury's MenuRegistry
        MenuRegistry.registerScreenFactory(ModMenus.DIMENSIONAL_QUARRY.get(), 
            (menu, inventory, title) -> new DimensionalQuarryScreen((DimensionalQuarryMenu) menu, inventory, title));
        MenuRegistry.registerScreenFactory(ModMenus.DIMENSIONAL_CHUNK_QUARRY.get(), 
            (menu, inventory, title) -> new DimensionalChunkQuarryScreen((DimensionalChunkQuarryMenu) menu, inventory, title));
        MenuRegistry.registerScreenFactory(ModMenus.UPGRADE_SOCKET.get(), 
            (menu, inventory, title) -> new UpgradeSocketScreen((UpgradeSocketMenu) menu, inventory, title));
        MenuRegistry.registerScreenFactory(ModMenus.NULLIFICATION.get(), 
            (menu, inventory, title) -> new NullificationScreen((NullificationMenu) menu, inventory, title));
    }
}
