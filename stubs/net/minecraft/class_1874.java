// Stand-in for Minecraft 1.21.1's AbstractCookingRecipe (intermediary class_1874): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A cooking recipe: one ingredient item gives a result stack. */
public abstract class class_1874 implements class_1860<class_9696> {
    /**
     * One item instead of Minecraft's Ingredient, and no cooking time or experience.
     */
    private final class_1792 ingredient;
    private final class_1799 result;

    protected class_1874(class_1792 ingredient, class_1799 result) {
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public boolean matches(class_9696 input, class_1937 world) {
        return !input.item().method_7960() && input.item().method_7909() == ingredient;
    }

    /** The result of cooking one item (a fresh copy). */
    public class_1799 method_59982(class_9696 input, class_7225.class_7874 registries) {
        return result.method_7972();
    }
}
