// Stand-in for Fabric Loader's ClientModInitializer: written for this project from how its sources use it; not Fabric's code.
package net.fabricmc.api;

/** A "client" entrypoint named in fabric.mod.json; the host calls it after the main ones. */
public interface ClientModInitializer {
    void onInitializeClient();
}
