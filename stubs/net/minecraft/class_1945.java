// Stand-in for Minecraft 1.21.1's ModifiableWorld (intermediary class_1945): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1945 {
    default boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return method_30092(pos, state, flags, 512);
    }

    boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth);

    boolean method_30093(class_2338 pos, boolean drop, @Nullable class_1297 breakingEntity, int maxUpdateDepth);

    boolean method_8649(class_1297 entity);
}
