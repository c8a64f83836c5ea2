// Stand-in for Minecraft 1.21.1's AbstractBlock (intermediary class_4970): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

/** What every block can do; the world calls these through the state's public wrappers. */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return MapCodec.unit(() -> factory.apply(class_2251.method_9637()));
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /**
     * Does nothing; Minecraft's default removes the block entity at pos when a block that has one
     * is replaced by a different block.
     */
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.PASS;
    }

    /** Block settings: strength, sounds, light, tool need. */
    public static class class_2251 {
        float hardness;
        float resistance;
        boolean toolRequired;
        boolean air;
        class_2498 sounds = class_2498.STONE;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0f, resistance);
            return this;
        }

        public class_2251 method_29292() {
            this.toolRequired = true;
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            this.sounds = sounds;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        /** Marks the block as air (isAir). */
        public class_2251 air() {
            this.air = true;
            return this;
        }

        public boolean isToolRequired() {
            return toolRequired;
        }
    }

    /** The state of a block: its property values and the block's behaviour for them. */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        private class_2680 self() {
            return (class_2680) this;
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26215() {
            return owner.settings.air;
        }

        public float method_26214(class_1922 world, class_2338 pos) {
            return owner.settings.hardness;
        }

        public class_3610 method_26227() {
            return owner instanceof class_2404 fluid ? fluid.getFluidState() : class_3610.EMPTY;
        }

        public boolean method_26232(class_1922 world, class_2338 pos) {
            return false;
        }

        public boolean method_31709() {
            return owner instanceof class_2343;
        }

        public void onStateReplaced(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            owner.method_9536(self(), world, pos, newState, moved);
        }

        public void onBlockAdded(class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
            owner.method_9615(self(), world, pos, oldState, notify);
        }

        public void neighborUpdate(class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
            owner.method_9612(self(), world, pos, sourceBlock, sourcePos, notify);
        }

        public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766(self(), world, hit.getBlockPos(), player, hit);
        }
    }
}
