// Stand-in for Minecraft 1.21.1's WorldAccess (intermediary class_1936): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public interface class_1936 extends class_4538, class_1945 {
    @Nullable
    MinecraftServer method_8503();
}
