// Stand-in for Minecraft 1.21.1's Clearable (intermediary class_3829): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public interface class_3829 {
    void method_5448();
}
