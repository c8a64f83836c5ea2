// Stand-in for Minecraft 1.21.1's Formatting (intermediary class_124): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Text colours and styles, in the game's order. */
public enum class_124 {
    BLACK,
    DARK_BLUE,
    DARK_GREEN,
    field_1062,
    DARK_RED,
    field_1064,
    field_1065,
    field_1080,
    field_1063,
    BLUE,
    field_1060,
    field_1075,
    field_1061,
    field_1076,
    field_1054,
    WHITE,
    OBFUSCATED,
    BOLD,
    STRIKETHROUGH,
    UNDERLINE,
    field_1056,
    RESET
}
