// Stand-in for Minecraft 1.21.1's NamedScreenHandlerFactory (intermediary class_3908): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Makes a menu for a player, under a title. */
public interface class_3908 {
    class_2561 method_5476();

    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
