// Stand-in for Minecraft 1.21.1's UpgradeData (intermediary class_2843): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** What an old chunk needs to be brought up to date; chunks generated here need nothing. */
public final class class_2843 {
    public static final class_2843 field_12950 = new class_2843();

    private class_2843() {
    }
}
