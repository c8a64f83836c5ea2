// Stand-in for Minecraft 1.21.1's GeneratorOptions (intermediary class_5285): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public record class_5285(long seed, boolean generateStructures, boolean bonusChest) {
}
