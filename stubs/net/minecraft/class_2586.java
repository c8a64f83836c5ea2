// Stand-in for Minecraft 1.21.1's BlockEntity (intermediary class_2586): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** Data kept at one block position in a level, saved and loaded through compound tags. */
public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public void setWorld(class_1937 world) {
        this.field_11863 = world;
    }

    public class_1937 getWorld() {
        return field_11863;
    }

    public class_2338 getPos() {
        return field_11867;
    }

    public class_2591<?> getType() {
        return type;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    /**
     * This is empty in this stub; in Minecraft it marks the level as changed at the position and
     * updates comparator outputs there.
     */
    public void method_5431() {
    }

    public void method_11012() {
        this.removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /** The type's id, the position and what method_11007 writes. */
    public class_2487 saveNbt(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        class_2960 id = class_7923.BLOCK_ENTITY_TYPE.method_10221(type);
        nbt.method_10582("id", String.valueOf(id));
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    public void loadNbt(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }

    /** A new block entity of the type named in the tag, loaded from it; null when the type is unknown. */
    public static class_2586 createFromNbt(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 registries) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_2591<?> type = id == null ? null : class_7923.BLOCK_ENTITY_TYPE.get(id);
        if (type == null) {
            return null;
        }
        // Exceptions from creating or loading reach the caller in this stub; Minecraft's version
        // logs them and returns null.
        class_2586 blockEntity = type.instantiate(pos, state);
        blockEntity.loadNbt(nbt, registries);
        return blockEntity;
    }
}
