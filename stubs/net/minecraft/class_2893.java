// Stand-in for Minecraft 1.21.1's GenerationStep (intermediary class_2893): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public final class class_2893 {
    private class_2893() {
    }

    /** The carver passes: air (caves), then liquid. */
    public enum class_2894 {
        field_13169,
        field_13166
    }
}
