// Stand-in for Minecraft 1.21.1's StructureTemplateManager (intermediary class_3485): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Holds structure templates; this host ships none, and no structure here uses one. */
public class class_3485 {
}
