/*
 * Crafting-component item with no use action. The constructor applies class_1814.field_8903
 * through method_7894. The tooltip adds four fixed lines after the base ones.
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
 * Component Item that accumulates and stabilizes high-frequency dimensional flux.
 * Rarity: Rare.
 */
public class ResonantFluxCapacitorItem extends class_1792 {
    public ResonantFluxCapacitorItem(class_1792.class_1793 properties) {
        // The rarity value is applied to the properties before super receives them.
        super(properties.method_7894(class_1814.field_8903));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
        // Base tooltip first, then the description, a separator and the label.
        super.method_7851(stack, context, tooltip, tooltipFlag);
        tooltip.add(class_2561.method_43470("Harmonically tuned flux accumulator.")
                .method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Stores and stabilizes high-frequency dimensional flux.")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473());
        // Both formats are applied to the label in one call.
        tooltip.add(class_2561.method_43470("Crafting Component").method_27695(class_124.field_1065, class_124.field_1056));
    }
}
