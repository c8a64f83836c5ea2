// Stand-in for Minecraft 1.21.1's TooltipType (intermediary class_1836): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public enum class_1836 {
    BASIC,
    ADVANCED
}
