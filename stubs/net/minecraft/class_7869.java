// Stand-in for Minecraft 1.21.1's StructurePlacementCalculator (intermediary class_7869): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;

/** The structure placements of one seed, read from the structure set registry. */
public class class_7869 {
    private final List<class_6874> placements;
    private final long seed;

    public class_7869(class_7225<?> structureSets, long seed) {
        // Registry values that are placements are used directly; Minecraft's structure sets wrap
        // their structures with a placement.
        this.placements = structureSets instanceof class_2378<?> registry
                ? registry.values().stream().filter(class_6874.class::isInstance).map(class_6874.class::cast).toList()
                : List.of();
        this.seed = seed;
    }

    public List<class_6874> getPlacements() {
        return placements;
    }

    public long getSeed() {
        return seed;
    }
}
