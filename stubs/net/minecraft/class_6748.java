// Stand-in for Minecraft 1.21.1's Blender (intermediary class_6748): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Blending of new terrain into old chunks; generated chunks here have no old terrain to blend with. */
public class class_6748 {
    private static final class_6748 NO_BLENDING = new class_6748();

    public static class_6748 method_39336() {
        return NO_BLENDING;
    }

    /** Schedules leaf and fluid updates for blended chunks; this host has no tick scheduler and no blended chunks. */
    public static void method_39772(class_3233 region, class_2791 chunk) {
        // Nothing to schedule: no scheduled ticks exist in this host.
    }
}
