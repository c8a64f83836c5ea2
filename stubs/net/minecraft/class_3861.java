// Stand-in for Minecraft 1.21.1's SmeltingRecipe (intermediary class_3861): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public class class_3861 extends class_1874 {
    /**
     * Minecraft's constructor also takes a group, a category, experience and cooking time.
     */
    public class_3861(class_1792 ingredient, class_1799 result) {
        super(ingredient, result);
    }

    @Override
    public class_3956<?> getType() {
        return class_3956.field_17546;
    }
}
