// Stand-in for Minecraft 1.21.1's ItemGroup (intermediary class_1761): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.function.Supplier;

/** A creative tab: its title and icon (its entries are kept by CreativeTabRegistry). */
public class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;

    public class_1761(class_2561 title, Supplier<class_1799> icon) {
        this.title = title;
        this.icon = icon;
    }
}
