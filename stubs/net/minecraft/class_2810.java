// Stand-in for Minecraft 1.21.1's StructureHolder (intermediary class_2810): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongSet;
import org.jetbrains.annotations.Nullable;

/** Keeps the structure starts of a chunk and the references to starts in other chunks (packed chunk positions). */
public interface class_2810 {
    void method_12184(class_3195 structure, class_3449 start);

    void method_12182(class_3195 structure, long reference);

    @Nullable
    class_3449 getStructureStart(class_3195 structure);

    LongSet getStructureReferences(class_3195 structure);
}
