/*
 * Keeps an in-memory set of structure starts and answers this class_5138's overridden structure
 * queries from that set instead of from a level. Starts enter through addStructureStart, either
 * directly or through method_26976. Each start is stored twice: in allStarts in insertion order,
 * and in startsByStructure grouped by its method_16656 value, so per-structure queries scan only
 * one list. Lookups scan linearly and return the first match, or the class_3449.field_16713
 * constant when nothing matches. The shared INSTANCE and every other instance hold separate lists
 * that nothing here ever clears.
 */
package online.cyvaria.dimensionalquarry.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1923;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2810;
import net.minecraft.class_3195;
import net.minecraft.class_3233;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_5285;
import net.minecraft.class_5455;
import net.minecraft.class_6833;
import net.minecraft.class_6862;
import net.minecraft.class_6874;
import net.minecraft.class_6880;
import net.minecraft.class_6885;

import org.jetbrains.annotations.Nullable;

/**
 * A StructureManager implementation that wraps a list of StructureStarts.
 */
public class VirtualStructureManager extends class_5138 {

    /**
     * Shared instance built with no registry access, so its method_41036 returns
     * class_5455.field_40585.
     */
    public static final VirtualStructureManager INSTANCE = new VirtualStructureManager();

    /**
     * Every accepted start in insertion order; copy-on-write lets readers iterate while other
     * threads add, at the cost of copying the array on each add.
     */
    private final List<class_3449> allStarts = new CopyOnWriteArrayList<>();
    /**
     * Index of the same starts keyed by method_16656; a start whose key is null appears only in
     * allStarts, so per-structure queries never see it.
     */
    private final Map<class_3195, List<class_3449>> startsByStructure = new ConcurrentHashMap<>();
    /**
     * Never null: the three-argument constructor substitutes class_5455.field_40585 for a null
     * argument.
     */
    private final class_5455 registryAccess;

    public VirtualStructureManager() {
        // The cast selects the class_5455 overload, since a bare null would be ambiguous between
        // the two single-argument constructors.
        this((class_5455) null);
    }

    public VirtualStructureManager(@Nullable class_1936 level) {
        // Takes the registries from the level when one is given; a null level reaches the
        // field_40585 fallback in the next constructor.
        this(level != null ? level.method_30349() : null);
    }

    public VirtualStructureManager(@Nullable class_5455 registryAccess) {
        // No level and no structure check; the world options are placeholders
        super(null, new class_5285(0L, false, false), null);
        this.registryAccess = registryAccess != null ? registryAccess : class_5455.field_40585;
    }

    @Override
    public class_5455 method_41036() {
        return this.registryAccess;
    }

    /**
     * Only starts that pass method_16657 are kept, and null or failing starts are dropped
     * silently. Adding the same start twice stores it twice, so queries that collect lists return
     * it twice.
     */
    public void addStructureStart(class_3449 start) {
        if (start != null && start.method_16657()) {
            allStarts.add(start);
            if (start.method_16656() != null) {
                // ConcurrentHashMap.computeIfAbsent creates each per-structure list once, even
                // when adds run concurrently.
                startsByStructure.computeIfAbsent(start.method_16656(), k -> new CopyOnWriteArrayList<>()).add(start);
            }
        }
    }

    public List<class_3449> getAllStarts() {
        // Read-only view backed by the live list, so later adds show through it.
        return Collections.unmodifiableList(allStarts);
    }

    // --- Overridden Methods ---

    @Override
    public class_5138 method_29951(class_3233 region) {
        // Returns this same manager for any region, so every region reads and writes one shared
        // start set.
        return this;
    }

    @Override
    public boolean method_27834() {
        return true;
    }

    @Override
    public List<class_3449> method_38853(class_4076 section, class_3195 structure) {
        // A null structure, or one with no starts, yields an immutable empty list; matches come
        // back in a new mutable list.
        if (structure == null) return Collections.emptyList();
        List<class_3449> starts = startsByStructure.get(structure);
        if (starts == null || starts.isEmpty()) return Collections.emptyList();

        // The section's chunk gives the min and max X and Z that method_14669 tests against each
        // start's method_14969 result; only starts of the given structure are scanned.
        class_1923 chunkPos = section.method_18692();
        int minX = chunkPos.method_8326();
        int minZ = chunkPos.method_8328();
        int maxX = chunkPos.method_8327();
        int maxZ = chunkPos.method_8329();

        List<class_3449> result = new ArrayList<>();
        for (class_3449 start : starts) {
            if (start.method_14969().method_14669(minX, minZ, maxX, maxZ)) {
                result.add(start);
            }
        }
        return result;
    }

    @Override
    public List<class_3449> method_41035(class_1923 chunkPos, java.util.function.Predicate<class_3195> predicate) {
        int minX = chunkPos.method_8326();
        int minZ = chunkPos.method_8328();
        int maxX = chunkPos.method_8327();
        int maxZ = chunkPos.method_8329();

        List<class_3449> result = new ArrayList<>();
        // Scans allStarts rather than the index, so the predicate also receives the starts whose
        // method_16656 is null and decides about them itself.
        for (class_3449 start : allStarts) {
            if (predicate.test(start.method_16656())) {
                if (start.method_14969().method_14669(minX, minZ, maxX, maxZ)) {
                    result.add(start);
                }
            }
        }
        return result;
    }

    @Override
    public Map<class_3195, it.unimi.dsi.fastutil.longs.LongSet> method_41037(class_2338 pos) {
        // Groups, by structure, the chunk keys of the starts whose method_14969 result contains
        // pos. Starts with a null structure are skipped. Each key comes from
        // class_1923.method_8331 on the start's method_34000 fields, and the LongSet merges
        // duplicate keys.
        Map<class_3195, it.unimi.dsi.fastutil.longs.LongSet> map = new HashMap<>();
        for (class_3449 start : allStarts) {
            if (start.method_16656() != null && start.method_14969().method_14662(pos)) {
                map.computeIfAbsent(start.method_16656(), k -> new it.unimi.dsi.fastutil.longs.LongOpenHashSet()).add(class_1923.method_8331(start.method_34000().field_9181, start.method_34000().field_9180));
            }
        }
        return map;
    }

    @Override
    public class_3449 method_28388(class_2338 pos, class_3195 structureFeature) {
        // Returns the first start of this structure, in insertion order, whose method_14969 result
        // contains pos, and field_16713 otherwise.
        if (structureFeature == null) return class_3449.field_16713;
        List<class_3449> starts = startsByStructure.get(structureFeature);
        if (starts != null) {
            for (class_3449 start : starts) {
                if (start.method_14969().method_14662(pos)) {
                    return start;
                }
            }
        }
        return class_3449.field_16713;
    }

    @Override
    public class_3449 method_26975(class_4076 sectionPos, class_3195 structureFeature, @Nullable class_2810 structureAccess) {
        // Matches by exact method_34000 equality with the section's chunk rather than by overlap,
        // so only a start anchored in that chunk is found; structureAccess is not consulted.
        if (structureFeature == null) return class_3449.field_16713;
        List<class_3449> starts = startsByStructure.get(structureFeature);
        if (starts != null) {
            class_1923 chunkPos = sectionPos.method_18692();
            for (class_3449 start : starts) {
                if (start.method_34000().equals(chunkPos)) {
                    return start;
                }
            }
        }
        return class_3449.field_16713;
    }

    @Override
    public boolean method_41033(class_2338 pos, class_3449 structureStart) {
        // Tests each piece's own method_14935 result rather than the start-wide method_14969
        // result used by method_28388, so the answer depends on the pieces alone.
        if (structureStart == null) return false;
        for (class_3443 piece : structureStart.method_14963()) {
            if (piece.method_14935().method_14662(pos)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_38852(class_2338 pos) {
        // A start of any structure counts, tested with the start-wide method_14969 result.
        for (class_3449 start : allStarts) {
            if (start.method_14969().method_14662(pos)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public class_3449 method_38854(class_2338 position, class_3195 structureFeature) {
        // Same scan as method_28388, but a start matches only when pos lies in one of its pieces,
        // as method_41033 decides.
        if (structureFeature == null) return class_3449.field_16713;
        List<class_3449> starts = startsByStructure.get(structureFeature);
        if (starts != null) {
            for (class_3449 start : starts) {
                if (method_41033(position, start)) {
                    return start;
                }
            }
        }
        return class_3449.field_16713;
    }

    @Override
    public class_3449 method_41034(class_2338 position, class_6885<class_3195> structureFeatureTag) {
        for (class_3449 start : allStarts) {
            // Each start's method_16656 is wrapped by class_6880.method_40223 so that the holder
            // set can test it with method_40241; matching then goes piece by piece.
            if (structureFeatureTag.method_40241(class_6880.method_40223(start.method_16656()))) {
                if (method_41033(position, start)) {
                    return start;
                }
            }
        }
        return class_3449.field_16713;
    }

    @Override
    public class_3449 method_57560(class_2338 position, class_6862<class_3195> structureFeatureTag) {
        // Tag support not implemented in this lightweight version
        return class_3449.field_16713;
    }

    @Override
    public class_3449 method_41413(class_2338 position, java.util.function.Predicate<class_6880<class_3195>> predicate) {
        // Same scan as method_41034, with the caller's predicate in place of the holder set; the
        // first start in insertion order wins.
        for (class_3449 start : allStarts) {
            if (predicate.test(class_6880.method_40223(start.method_16656()))) {
                if (method_41033(position, start)) {
                    return start;
                }
            }
        }
        return class_3449.field_16713;
    }

    @Override
    public class_6833 method_39783(class_1923 pos, class_3195 structureFeature, class_6874 featurePlacement, boolean bl) {
        // Reports field_36239 only when a start of this structure is anchored exactly at pos;
        // featurePlacement and bl are not consulted.
        if (structureFeature == null) return class_6833.field_36240;
        List<class_3449> starts = startsByStructure.get(structureFeature);
        if (starts != null) {
            for (class_3449 start : starts) {
                if (start.method_34000().equals(pos)) {
                    return class_6833.field_36239;
                }
            }
        }
        return class_6833.field_36240;
    }

    @Override
    public void method_41032(class_3195 structureFeature, it.unimi.dsi.fastutil.longs.LongSet regionPositions, java.util.function.Consumer<class_3449> consumer) {
        if (structureFeature == null) return;
        List<class_3449> starts = startsByStructure.get(structureFeature);
        if (starts != null) {
            for (class_3449 start : starts) {
                // Checks each start's method_34000 chunk key (method_8324) against the set and
                // passes matches to the consumer in insertion order.
                if (regionPositions.contains(start.method_34000().method_8324())) {
                    consumer.accept(start);
                }
            }
        }
    }

    @Override
    public void method_26976(class_4076 sectionPos, class_3195 structureFeature, class_3449 structureStart, @Nullable class_2810 structureAccess) {
        // Save to provided access
        if (structureAccess != null) {
            // The caller's structureAccess records the start first, then the start joins this
            // manager's lists, subject to the filter in addStructureStart.
            structureAccess.method_12184(structureFeature, structureStart);
        }
        addStructureStart(structureStart);
    }

    @Override
    public void method_26973(class_4076 sectionPos, class_3195 structureFeature, long reference, @Nullable class_2810 structureAccess) {
        // Save to provided access
        if (structureAccess != null) {
            structureAccess.method_12182(structureFeature, reference);
        }
        // References are not tracked in this lightweight version
    }
}
