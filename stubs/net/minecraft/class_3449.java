// Stand-in for Minecraft 1.21.1's StructureStart (intermediary class_3449): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;
import org.jetbrains.annotations.Nullable;

/** A structure placed from a start chunk: its pieces. field_16713 is the empty start (no structure, no pieces). */
public class class_3449 {
    public static final class_3449 field_16713 = new class_3449(null, new class_1923(0, 0), List.of());

    @Nullable
    private final class_3195 structure;
    private final class_1923 pos;
    private final List<class_3443> children;

    public class_3449(@Nullable class_3195 structure, class_1923 pos, List<class_3443> children) {
        this.structure = structure;
        this.pos = pos;
        this.children = List.copyOf(children);
    }

    @Nullable
    public class_3195 method_16656() {
        return structure;
    }

    public class_1923 method_34000() {
        return pos;
    }

    public List<class_3443> method_14963() {
        return children;
    }

    public boolean method_16657() {
        return !children.isEmpty();
    }

    /** The box holding every piece; a start without pieces has none. */
    public class_3341 method_14969() {
        if (children.isEmpty()) {
            throw new IllegalStateException("Structure start without pieces has no bounding box");
        }
        class_3341 first = children.get(0).method_14935();
        int minX = first.getMinX(), minY = first.getMinY(), minZ = first.getMinZ();
        int maxX = first.getMaxX(), maxY = first.getMaxY(), maxZ = first.getMaxZ();
        for (class_3443 piece : children) {
            class_3341 box = piece.method_14935();
            minX = Math.min(minX, box.getMinX());
            minY = Math.min(minY, box.getMinY());
            minZ = Math.min(minZ, box.getMinZ());
            maxX = Math.max(maxX, box.getMaxX());
            maxY = Math.max(maxY, box.getMaxY());
            maxZ = Math.max(maxZ, box.getMaxZ());
        }
        return new class_3341(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
