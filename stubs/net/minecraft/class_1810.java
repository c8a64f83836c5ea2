// Stand-in for Minecraft 1.21.1's PickaxeItem (intermediary class_1810): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A pickaxe of a tool material: the right tool for blocks that need one. */
public class class_1810 extends class_1792 {
    public class_1810(class_1834 material, class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    @Override
    public boolean method_58405(class_1799 stack, class_2680 state) {
        // Always true here; in Minecraft only for pickaxe-mineable blocks its material can
        // harvest.
        return true;
    }
}
