// Stand-in for Minecraft 1.21.1's ChunkGenerationStep (intermediary class_9770): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A generation step: the status it reaches and how many chunks around the center it may write blocks into. */
public record class_9770(class_2806 targetStatus, int blockStateWriteRadius) {
}
