// Stand-in for Minecraft 1.21.1's ChunkType (intermediary class_2808): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public enum class_2808 {
    PROTOCHUNK,
    field_12807
}
