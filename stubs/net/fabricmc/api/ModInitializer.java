// Stand-in for Fabric Loader's ModInitializer: written for this project from how its sources use it; not Fabric's code.
package net.fabricmc.api;

/** A "main" entrypoint named in fabric.mod.json; the host calls it once at start. */
public interface ModInitializer {
    void onInitialize();
}
