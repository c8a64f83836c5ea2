// Stand-in for Minecraft 1.21.1's Chunk (intermediary class_2791): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** A 16-wide column of sections with heightmaps, block entities and structure data. */
public abstract class class_2791 implements class_1922, class_4543.class_4544, class_2810 {
    protected final class_1923 pos;
    protected final class_5539 heightLimitView;
    protected final class_2826[] sections;
    final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final Map<class_2338, class_2487> blockEntityNbts = new HashMap<>();
    protected final Map<class_3195, class_3449> structureStarts = new HashMap<>();
    protected final Map<class_3195, LongSet> structureReferences = new HashMap<>();
    protected final List<class_2338> postProcessing = new ArrayList<>();
    @Nullable
    protected final class_6749 blendingData;

    protected class_2791(class_1923 pos, class_2843 upgradeData, class_5539 heightLimitView, @Nullable class_2378<class_1959> biomeRegistry,
            @Nullable class_6749 blendingData) {
        this.pos = pos;
        this.heightLimitView = heightLimitView;
        this.blendingData = blendingData;
        // Sections start empty here and upgradeData and biomeRegistry are ignored; Minecraft's
        // Chunk keeps the upgrade data and, given a biome registry, starts each section's biomes
        // at a default biome.
        this.sections = new class_2826[heightLimitView.getSectionCount()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new class_2826();
        }
    }

    /** Shares another chunk's sections and copies its data (a proto chunk becoming a level chunk). */
    protected class_2791(class_2791 from, class_5539 heightLimitView) {
        this.pos = from.pos;
        this.heightLimitView = heightLimitView;
        this.blendingData = from.blendingData;
        this.sections = from.sections;
        // The same heightmap objects are reused here, so they still refer to the proto chunk;
        // Minecraft's level chunk builds its own heightmaps from the stored height data.
        from.heightmaps.forEach((type, map) -> this.heightmaps.put(type, map));
        this.blockEntityNbts.putAll(from.blockEntityNbts);
        this.structureStarts.putAll(from.structureStarts);
        this.structureReferences.putAll(from.structureReferences);
        this.postProcessing.addAll(from.postProcessing);
    }

    @Override
    public int method_31607() {
        return heightLimitView.method_31607();
    }

    @Override
    public int getHeight() {
        return heightLimitView.getHeight();
    }

    public class_1923 method_12004() {
        return pos;
    }

    public class_2826[] method_12006() {
        return sections;
    }

    public class_2826 method_38259(int index) {
        return sections[index];
    }

    public abstract class_2806 method_12009();

    @Nullable
    public abstract class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved);

    public abstract void method_12002(class_1297 entity);

    /** The state at local x, z and world y (void air outside the height). */
    public class_2680 getLocalState(int x, int y, int z) {
        if (isOutOfHeightLimit(y)) {
            return class_2246.field_10243.method_9564();
        }
        return sections[method_31602(y)].method_12254(x, y & 15, z);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return getLocalState(pos.method_10263() & 15, pos.method_10264(), pos.method_10260() & 15);
    }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public Map<class_2338, class_2586> getBlockEntities() {
        return blockEntities;
    }

    public void method_12007(class_2586 blockEntity) {
        blockEntities.put(blockEntity.getPos(), blockEntity);
    }

    public void method_12041(class_2338 pos) {
        blockEntities.remove(pos);
        blockEntityNbts.remove(pos);
    }

    /** Block entity data to create once the chunk is in a level (keys x, y, z give the position). */
    public void method_12042(class_2487 nbt) {
        blockEntityNbts.put(new class_2338(nbt.method_10550("x"), nbt.method_10550("y"), nbt.method_10550("z")), nbt);
    }

    public void method_12039(class_2338 pos) {
        postProcessing.add(pos);
    }

    @Nullable
    public class_2902 method_12032(class_2902.class_2903 type) {
        return heightmaps.get(type);
    }

    @Nullable
    public class_6749 getBlendingData() {
        return blendingData;
    }

    public Map<class_3195, class_3449> method_12016() {
        return structureStarts;
    }

    @Override
    public void method_12184(class_3195 structure, class_3449 start) {
        structureStarts.put(structure, start);
    }

    @Override
    @Nullable
    public class_3449 getStructureStart(class_3195 structure) {
        return structureStarts.get(structure);
    }

    @Override
    public void method_12182(class_3195 structure, long reference) {
        structureReferences.computeIfAbsent(structure, s -> new LongOpenHashSet()).add(reference);
    }

    @Override
    public LongSet getStructureReferences(class_3195 structure) {
        return structureReferences.getOrDefault(structure, new LongOpenHashSet());
    }

    public Map<class_3195, LongSet> getAllStructureReferences() {
        return structureReferences;
    }

    /** Biome at biome coordinates, clamped into this chunk. */
    @Override
    public class_6880<class_1959> method_16359(int biomeX, int biomeY, int biomeZ) {
        // x and z are clamped into this chunk here, while Minecraft's Chunk takes them modulo 4:
        // for a chunk at x 0 and biomeX 5 this gives cell 3 here and cell 1 there.
        int x = Math.clamp(biomeX - (pos.field_9181 << 2), 0, 3);
        int z = Math.clamp(biomeZ - (pos.field_9180 << 2), 0, 3);
        int cell = Math.clamp(biomeY - (method_32891() << 2), 0, (sections.length << 2) - 1);
        return sections[cell >> 2].getBiome(x, cell & 3, z);
    }

    /** Fills every biome cell from the supplier. */
    public void method_38257(class_6780 biomeSupplier, class_6544.class_6552 noise) {
        for (int i = 0; i < sections.length; i++) {
            int sectionY = method_32891() + i;
            for (int y = 0; y < 4; y++) {
                for (int z = 0; z < 4; z++) {
                    for (int x = 0; x < 4; x++) {
                        sections[i].setBiome(x, y, z, biomeSupplier.getBiome((pos.field_9181 << 2) + x, (sectionY << 2) + y,
                                (pos.field_9180 << 2) + z, noise));
                    }
                }
            }
        }
    }

    /** Updates the heightmaps this chunk has for a state set at local x, z and world y. */
    protected void trackHeightmaps(int x, int y, int z, class_2680 state) {
        for (class_2902 heightmap : heightmaps.values()) {
            heightmap.method_12597(x, y, z, state);
        }
    }
}
