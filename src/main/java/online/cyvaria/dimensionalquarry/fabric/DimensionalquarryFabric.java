/*
 * Fabric entrypoint whose only work is running the shared Dimensionalquarry.init at startup.
 */
package online.cyvaria.dimensionalquarry.fabric;

import net.fabricmc.api.ModInitializer;

import online.cyvaria.dimensionalquarry.Dimensionalquarry;

/**
 * Fabric's main entrypoint, named in fabric.mod.json.
 */
public final class DimensionalquarryFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Dimensionalquarry.init();
    }
}
