// Stand-in for Minecraft 1.21.1's Rarity (intermediary class_1814): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/**
 * Unlike Minecraft's Rarity, these constants carry no text formatting.
 */
public enum class_1814 {
    COMMON,
    UNCOMMON,
    field_8903,
    field_8904
}
