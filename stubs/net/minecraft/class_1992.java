// Stand-in for Minecraft 1.21.1's FixedBiomeSource (intermediary class_1992): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;

/** One biome everywhere. */
public class class_1992 extends class_1966 {
    public class_1992(class_6880<class_1959> biome) {
        super(List.of(biome));
    }
}
