// Stand-in for Minecraft 1.21.1's RecipeEntry (intermediary class_8786): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A recipe with its id. */
public record class_8786<T extends class_1860<?>>(class_2960 id, T comp_1933) {
}
