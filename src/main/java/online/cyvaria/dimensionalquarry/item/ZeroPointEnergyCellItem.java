/*
 * Defines another crafting-component item. The constructor chains a rarity and an extra setting
 * onto the given properties before the base constructor sees them, and the tooltip method adds a
 * styled description, a second explanatory line, a blank line and a label with two formats.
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
 * 零点能量稳压胞
 */
public class ZeroPointEnergyCellItem extends class_1792 {

    public ZeroPointEnergyCellItem(class_1792.class_1793 properties) {
        super(properties.method_7894(class_1814.field_8904).method_24359());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
        super.method_7851(stack, context, tooltip, tooltipFlag);
        tooltip.add(class_2561.method_43470("Zero-point vacuum fluctuation containment cell.").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43470("Extracts vacuum energy to virtually eliminate operational power drain.").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473());
        // The formats are passed as an array, so both are applied to this one line.
        tooltip.add(class_2561.method_43470("Crafting Component").method_27695(new class_124[]{class_124.field_1065, class_124.field_1056}));
    }
}
