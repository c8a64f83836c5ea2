// Stand-in for Minecraft 1.21.1's CustomPayload (intermediary class_8710): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A custom network packet's content, known by its type id. */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** A payload type: its id. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
