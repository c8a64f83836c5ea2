// Stand-in for Minecraft 1.21.1's Hand (intermediary class_1268): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public enum class_1268 {
    field_5808,
    field_5810
}
