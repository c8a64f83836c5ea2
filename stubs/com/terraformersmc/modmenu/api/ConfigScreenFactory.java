// Stand-in for Mod Menu's ConfigScreenFactory: written for this project from how its sources use it; not Mod Menu's code.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

/** Builds a mod's config screen on top of the screen that was open. */
@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
