/*
 * Crafting-component item that changes its properties in the constructor and adds four fixed
 * tooltip lines. It has no use action of its own.
 */
package online.cyvaria.dimensionalquarry.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Crafting component item; epic rarity and fire resistant.
 */
public class RiftInfusionCoreItem extends class_1792 {
    public RiftInfusionCoreItem(class_1792.class_1793 properties) {
        // method_7894 and method_24359 change the properties before super receives them, the same
        // chain DimensionalChunkQuarryBlockItem uses.
        super(properties.method_7894(class_1814.field_8904).method_24359());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
        // Base lines come first, then the two description lines.
        super.method_7851(stack, context, tooltip, tooltipFlag);
        tooltip.add(class_2561.method_43470("Supercharged rift energy harmonic core.")
                .method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43470("Infuses extracted minerals with dimensional energy to multiply yield.")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473());
        // The closing label takes two formats at once through method_27695.
        tooltip.add(class_2561.method_43470("Crafting Component").method_27695(class_124.field_1065, class_124.field_1056));
    }
}
