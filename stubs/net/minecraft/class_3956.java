// Stand-in for Minecraft 1.21.1's RecipeType (intermediary class_3956): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public final class class_3956<T extends class_1860<?>> {
    /**
     * Registered nowhere here; Minecraft registers each recipe type in its registry.
     */
    public static final class_3956<class_3861> field_17546 = new class_3956<>("smelting");

    private final String name;

    private class_3956(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
