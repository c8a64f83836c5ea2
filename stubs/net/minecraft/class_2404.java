// Stand-in for Minecraft 1.21.1's FluidBlock (intermediary class_2404): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A block of fluid (water, lava): its state carries a non-empty fluid state. */
public class class_2404 extends class_2248 {
    /**
     * There is one fixed fluid state per block in this stub; Minecraft derives the fluid state
     * from the block state's level property.
     */
    private final class_3610 fluidState = new class_3610(this);

    public class_2404(class_4970.class_2251 settings) {
        super(settings);
    }

    public class_3610 getFluidState() {
        return fluidState;
    }
}
