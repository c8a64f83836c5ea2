// Stand-in for Minecraft 1.21.1's BlockRenderType (intermediary class_2464): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public enum class_2464 {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    field_11458
}
