// Stand-in for Minecraft 1.21.1's Biome (intermediary class_1959): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A biome as the terrain uses it: the blocks of its surface. Biomes live in the biome registry. */
public class class_1959 {
    /** The top layers (topDepth deep), e.g. grass or sand. */
    public final class_2680 topBlock;
    /** The three layers under them, e.g. dirt or sandstone. */
    public final class_2680 underBlock;
    public final int topDepth;

    /**
     * Minecraft's Biome holds no surface blocks; there, terrain surfaces come from the noise
     * settings' surface rules.
     */
    public class_1959(class_2680 topBlock, class_2680 underBlock, int topDepth) {
        this.topBlock = topBlock;
        this.underBlock = underBlock;
        this.topDepth = topDepth;
    }
}
