/*
 * Block item for the chunk quarry block that adds a fixed description to the base tooltip. Every
 * figure in it, such as cycle length, power draw and slot count, is literal text and not read from
 * config or the block. Those lines must therefore be edited by hand if the quarry's behavior
 * changes.
 */
package online.cyvaria.dimensionalquarry.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2561;

/**
 * Custom BlockItem for Dimensional Chunk Quarry that shows its special features in tooltips.
 */
public class DimensionalChunkQuarryBlockItem extends class_1747 {

    public DimensionalChunkQuarryBlockItem(class_2248 block, class_1792.class_1793 properties) {
        // The properties are changed with method_7894(class_1814.field_8904) and method_24359()
        // before reaching super, the same chain RiftInfusionCoreItem uses.
        super(block, properties.method_7894(class_1814.field_8904).method_24359());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
        // The base tooltip goes first, so these lines follow it.
        super.method_7851(stack, context, tooltip, tooltipFlag);

        tooltip.add(class_2561.method_43470("Excavates 16x16 chunks from bedrock to sky in single cycles.")
                .method_27692(class_124.field_1080));
        // Separates the one-line description from the bullet list below it.
        tooltip.add(class_2561.method_43473());
        
        tooltip.add(class_2561.method_43470("• Base Cycle: ").method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470("20 ticks").method_27692(class_124.field_1054)));
        // The power figures are display text only; nothing here checks them against real
        // consumption.
        tooltip.add(class_2561.method_43470("• Base Power: ").method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470("50,000,000 FE/t").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470(" (Min Floor: ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("5M FE/t").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1063)));
        tooltip.add(class_2561.method_43470("• Overclock: ").method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470("Multiplies chunks mined per cycle")
                .method_27692(class_124.field_1075)));
        tooltip.add(class_2561.method_43470("• Storage: ").method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470("18 output slots + omni-directional auto-ejection")
                        .method_27692(class_124.field_1060)));
        // The list ends with this line, in its own color.
        tooltip.add(class_2561.method_43470("• Auto-voids common filler terrain by default")
                .method_27692(class_124.field_1065));
    }
}
