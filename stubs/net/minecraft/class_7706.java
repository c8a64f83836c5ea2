// Stand-in for Minecraft 1.21.1's ItemGroups (intermediary class_7706): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public final class class_7706 {
    /**
     * Only two of Minecraft's creative tab keys are declared here.
     */
    public static final class_5321<class_1761> field_40197 = class_5321.method_29179(class_7924.field_44688, class_2960.method_60656("functional_blocks"));
    public static final class_5321<class_1761> field_41063 = class_5321.method_29179(class_7924.field_44688, class_2960.method_60656("op_blocks"));

    private class_7706() {
    }
}
