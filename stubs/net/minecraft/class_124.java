// Stand-in for Minecraft 1.21.1's Formatting (intermediary class_124): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Text colours (with their RGB) and styles, in the game's order. */
public enum class_124 {
    BLACK(0x000000),
    DARK_BLUE(0x0000AA),
    DARK_GREEN(0x00AA00),
    field_1062(0x00AAAA),
    DARK_RED(0xAA0000),
    field_1064(0xAA00AA),
    field_1065(0xFFAA00),
    field_1080(0xAAAAAA),
    field_1063(0x555555),
    BLUE(0x5555FF),
    field_1060(0x55FF55),
    field_1075(0x55FFFF),
    field_1061(0xFF5555),
    field_1076(0xFF55FF),
    field_1054(0xFFFF55),
    WHITE(0xFFFFFF),
    OBFUSCATED(null),
    BOLD(null),
    STRIKETHROUGH(null),
    UNDERLINE(null),
    field_1056(null),
    RESET(null);

    private final Integer colorValue;

    class_124(Integer colorValue) {
        this.colorValue = colorValue;
    }

    /** The RGB colour, or null for a style. */
    public Integer getColorValue() {
        return colorValue;
    }

    public boolean isColor() {
        return colorValue != null;
    }
}
