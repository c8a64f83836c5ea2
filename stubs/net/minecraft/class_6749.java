// Stand-in for Minecraft 1.21.1's BlendingData (intermediary class_6749): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Blending data of an old chunk (none are made by this host). */
public class class_6749 {
}
