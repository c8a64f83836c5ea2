// Stand-in for Minecraft 1.21.1's PropertyDelegate (intermediary class_3913): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A row of int values a menu keeps in step between server and client. */
public interface class_3913 {
    int method_17390(int index);

    void method_17391(int index, int value);

    int method_17389();
}
