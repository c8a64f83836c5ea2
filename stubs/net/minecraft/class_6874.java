// Stand-in for Minecraft 1.21.1's StructurePlacement (intermediary class_6874): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Where the structures of a structure set start: an entry of the structure set registry. */
public abstract class class_6874 {
    /** The start this placement makes in the chunk, or class_3449.field_16713 when it makes none there. */
    public abstract class_3449 createStart(class_7869 calculator, class_2791 chunk);
}
