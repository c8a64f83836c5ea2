package online.cyvaria.dimensionalquarry.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1834;
import net.minecraft.class_2680;

/**
 * A pickaxe used by the Quarry to break blocks.
 * It counts as the correct tool for every block state.
 */
public class QuarryMiningToolItem extends class_1810 {

    public QuarryMiningToolItem(class_1792.class_1793 properties) {
        super(class_1834.field_22033, properties);
    }

    /**
     * Ignores both stack and state, so the tier given to super never limits which blocks count as
     * correctly mined.
     */
    @Override
    public boolean method_58405(class_1799 stack, class_2680 state) {
        return true;
    }
}
