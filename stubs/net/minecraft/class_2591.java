// Stand-in for Minecraft 1.21.1's BlockEntityType (intermediary class_2591): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import com.mojang.datafixers.types.Type;

import java.util.Set;

/** Makes block entities of one kind for the blocks it supports. */
public class class_2591<T extends class_2586> {
    /**
     * Chest is the only vanilla type registered in this stub, while Minecraft registers every
     * vanilla block entity type here.
     */
    public static final class_2591<ChestBlockEntity> CHEST = register("chest", class_2592.method_20528(ChestBlockEntity::new, class_2246.CHEST).method_11034(null));

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    /** Loads this class, which registers the vanilla types (chest). */
    static void bootstrap() {
    }

    private static <T extends class_2586> class_2591<T> register(String id, class_2591<T> type) {
        class_7923.BLOCK_ENTITY_TYPE.register(class_2960.method_60656(id), type);
        return type;
    }

    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public T instantiate(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    public boolean supports(class_2680 state) {
        return blocks.contains(state.method_26204());
    }

    @Override
    public String toString() {
        return "BlockEntityType{" + class_7923.BLOCK_ENTITY_TYPE.method_10221(this) + "}";
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        public class_2591<T> method_11034(Type<?> type) {
            return new class_2591<T>(factory, blocks);
        }
    }
}
