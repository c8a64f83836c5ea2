/*
 * Supplies ModMenu with this mod's config screen. The method reference to
 * QuarryConfigScreen.create serves as the ConfigScreenFactory that ModMenu calls with the parent
 * screen.
 */
package online.cyvaria.dimensionalquarry.fabric.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import online.cyvaria.dimensionalquarry.config.QuarryConfigScreen;

/**
 * ModMenu integration for config menu access.
 */
public final class DimensionalquarryFabricModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return QuarryConfigScreen::create;
    }
}
