// Stand-in for Minecraft 1.21.1's BlockView (intermediary class_1922): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Something that can be asked for the block, fluid and block entity at a position. */
public interface class_1922 extends class_5539 {
    class_2680 method_8320(class_2338 pos);

    @Nullable
    class_2586 method_8321(class_2338 pos);

    default class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }
}
