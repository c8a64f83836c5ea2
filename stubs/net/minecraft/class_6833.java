// Stand-in for Minecraft 1.21.1's StructurePresence (intermediary class_6833): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/**
 * Minecraft's enum has a third value, for when the chunk must be loaded to tell.
 */
public enum class_6833 {
    /** A start of the structure is in the chunk. */
    field_36239,
    /** No start of the structure is in the chunk. */
    field_36240
}
