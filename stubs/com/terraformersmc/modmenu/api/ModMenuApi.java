// Stand-in for Mod Menu's ModMenuApi: written for this project from how its sources use it; not Mod Menu's code.
package com.terraformersmc.modmenu.api;

/** The "modmenu" entrypoint: hands Mod Menu the mod's config screen factory (none by default). */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
