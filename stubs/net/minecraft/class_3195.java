// Stand-in for Minecraft 1.21.1's Structure (intermediary class_3195): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A kind of structure (a village, a mineshaft ...); structure starts and references are keyed by it. */
public class class_3195 {
}
