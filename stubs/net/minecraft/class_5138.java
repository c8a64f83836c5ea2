// Stand-in for Minecraft 1.21.1's StructureAccessor (intermediary class_5138): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

/** Finds structure starts through the structure data of a world's chunks (starts and references). */
public class class_5138 {
    @Nullable
    private final class_1936 world;
    private final class_5285 options;
    @Nullable
    private final StructureLocator locator;

    public class_5138(@Nullable class_1936 world, class_5285 options, @Nullable StructureLocator locator) {
        this.world = world;
        this.options = options;
        this.locator = locator;
    }

    @Nullable
    private class_2791 chunk(int chunkX, int chunkZ) {
        // Gives null for a chunk not already present, so queries there find nothing; Minecraft
        // asks its world for the chunk at the needed status and generates it that far.
        return world == null ? null : world.method_8402(chunkX, chunkZ, class_2806.field_16422, false);
    }

    @Nullable
    private class_2791 chunk(long packed) {
        return chunk((int) packed, (int) (packed >> 32));
    }

    public class_5455 method_41036() {
        return world == null ? class_5455.field_40585 : world.method_30349();
    }

    public class_5138 method_29951(class_3233 region) {
        // Minecraft throws when the region belongs to a different world than this accessor's;
        // there is no check here.
        return new class_5138(region, options, locator);
    }

    public boolean method_27834() {
        return options.generateStructures();
    }

    public List<class_3449> method_38853(class_4076 section, class_3195 structure) {
        List<class_3449> result = new ArrayList<>();
        class_2791 here = chunk(section.method_10263(), section.method_10260());
        if (here != null) {
            method_41032(structure, here.getStructureReferences(structure), result::add);
        }
        return result;
    }

    public List<class_3449> method_41035(class_1923 pos, Predicate<class_3195> predicate) {
        List<class_3449> result = new ArrayList<>();
        class_2791 here = chunk(pos.field_9181, pos.field_9180);
        if (here != null) {
            here.getAllStructureReferences().forEach((structure, refs) -> {
                if (predicate.test(structure)) {
                    method_41032(structure, refs, result::add);
                }
            });
        }
        return result;
    }

    public Map<class_3195, LongSet> method_41037(class_2338 pos) {
        class_2791 here = chunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return here == null ? Map.of() : new HashMap<>(here.getAllStructureReferences());
    }

    public class_3449 method_28388(class_2338 pos, class_3195 structure) {
        for (class_3449 start : method_38853(sectionOf(pos), structure)) {
            if (start.method_14969().method_14662(pos)) {
                return start;
            }
        }
        return class_3449.field_16713;
    }

    public class_3449 method_26975(class_4076 section, class_3195 structure, @Nullable class_2810 holder) {
        // Accepts a null holder and turns a missing start into field_16713; Minecraft returns the
        // holder's start as is, which may be null.
        class_3449 start = holder == null ? null : holder.getStructureStart(structure);
        return start == null ? class_3449.field_16713 : start;
    }

    public boolean method_41033(class_2338 pos, class_3449 start) {
        for (class_3443 piece : start.method_14963()) {
            if (piece.method_14935().method_14662(pos)) {
                return true;
            }
        }
        return false;
    }

    public boolean method_38852(class_2338 pos) {
        class_2791 here = chunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return here != null && here.getAllStructureReferences().values().stream().anyMatch(refs -> !refs.isEmpty());
    }

    public class_3449 method_38854(class_2338 pos, class_3195 structure) {
        return containing(pos, method_38853(sectionOf(pos), structure));
    }

    public class_3449 method_41034(class_2338 pos, class_6885<class_3195> structures) {
        return method_41413(pos, structures::method_40241);
    }

    public class_3449 method_57560(class_2338 pos, class_6862<class_3195> tag) {
        return method_41413(pos, entry -> entry.method_40228().anyMatch(tag::equals));
    }

    public class_3449 method_41413(class_2338 pos, Predicate<class_6880<class_3195>> predicate) {
        class_1923 chunkPos = new class_1923(pos.method_10263() >> 4, pos.method_10260() >> 4);
        // Wraps the structure in a new entry; Minecraft tests the structure's registered entry
        // from the structure registry.
        return containing(pos, method_41035(chunkPos, structure -> predicate.test(class_6880.method_40223(structure))));
    }

    public class_6833 method_39783(class_1923 pos, class_3195 structure, class_6874 placement, boolean skipReferenced) {
        if (locator != null) {
            return locator.getPresence(pos, structure, placement, skipReferenced);
        }
        // Minecraft always asks its locator; this fallback reads the start saved in the chunk.
        class_2791 there = chunk(pos.field_9181, pos.field_9180);
        class_3449 start = there == null ? null : there.getStructureStart(structure);
        return start != null && start.method_16657() ? class_6833.field_36239 : class_6833.field_36240;
    }

    public void method_41032(class_3195 structure, LongSet startChunks, Consumer<class_3449> consumer) {
        for (long packed : startChunks) {
            class_2791 there = chunk(packed);
            class_3449 start = there == null ? null : there.getStructureStart(structure);
            if (start != null && start.method_16657()) {
                consumer.accept(start);
            }
        }
    }

    public void method_26976(class_4076 section, class_3195 structure, class_3449 start, class_2810 holder) {
        holder.method_12184(structure, start);
    }

    public void method_26973(class_4076 section, class_3195 structure, long reference, class_2810 holder) {
        holder.method_12182(structure, reference);
    }

    private class_3449 containing(class_2338 pos, List<class_3449> starts) {
        for (class_3449 start : starts) {
            if (method_41033(pos, start)) {
                return start;
            }
        }
        return class_3449.field_16713;
    }

    private static class_4076 sectionOf(class_2338 pos) {
        return new class_4076(pos.method_10263() >> 4, pos.method_10264() >> 4, pos.method_10260() >> 4);
    }

    /** Saved knowledge of where structures start, asked before chunks are looked at. */
    public interface StructureLocator {
        class_6833 getPresence(class_1923 pos, class_3195 structure, class_6874 placement, boolean skipReferenced);
    }
}
