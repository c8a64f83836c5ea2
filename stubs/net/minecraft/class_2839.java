// Stand-in for Minecraft 1.21.1's ProtoChunk (intermediary class_2839): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/** A chunk being generated: it has a status and keeps its entities until it becomes a level chunk. */
public class class_2839 extends class_2791 {
    private volatile class_2806 status = class_2806.field_12798;
    private final List<class_1297> entities = new ArrayList<>();

    public class_2839(class_1923 pos, class_2843 upgradeData, class_5539 heightLimitView, @Nullable class_2378<class_1959> biomeRegistry,
            @Nullable class_6749 blendingData) {
        super(pos, upgradeData, heightLimitView, biomeRegistry, blendingData);
    }

    @Override
    public class_2806 method_12009() {
        return status;
    }

    public void method_12308(class_2806 status) {
        this.status = status;
    }

    @Override
    @Nullable
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        int y = pos.method_10264();
        if (isOutOfHeightLimit(y)) {
            return class_2246.field_10243.method_9564();
        }
        int x = pos.method_10263() & 15;
        int z = pos.method_10260() & 15;
        class_2680 old = sections[method_31602(y)].method_16675(x, y & 15, z, state);
        if (old.method_31709() && old.method_26204() != state.method_26204()) {
            method_12041(pos);
        }
        // Only heightmaps already in the chunk are updated here; Minecraft's proto chunk first
        // builds missing ones of its status's types and updates just those.
        trackHeightmaps(x, y, z, state);
        return old;
    }

    @Override
    public void method_12002(class_1297 entity) {
        entities.add(entity);
    }

    public List<class_1297> getEntities() {
        return entities;
    }
}
