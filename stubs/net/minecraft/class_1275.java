// Stand-in for Minecraft 1.21.1's Nameable (intermediary class_1275): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public interface class_1275 {
    class_2561 method_5476();
}
