// Stand-in for Minecraft 1.21.1's Enchantment (intermediary class_1887): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** An enchantment: the stand-in keeps only its highest level (its effect lives in the loot code). */
public record class_1887(int maxLevel) {
}
