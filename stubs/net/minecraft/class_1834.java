// Stand-in for Minecraft 1.21.1's ToolMaterials (intermediary class_1834): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public enum class_1834 {
    /**
     * Only one constant, with no durability, speed or damage values, unlike Minecraft's
     * ToolMaterials.
     */
    field_22033
}
