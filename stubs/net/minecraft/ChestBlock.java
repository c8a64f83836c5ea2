// Stand-in for Minecraft 1.21.1's chest block (host-only, readable name): a block holding a 27-slot container; written for this project; not Minecraft's code.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Only a single chest: there is no double-chest pairing, facing or waterlogging as in Minecraft's
 * chest.
 */
public class ChestBlock extends class_2237 {
    public static final MapCodec<ChestBlock> CODEC = method_54094(ChestBlock::new);

    public ChestBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ChestBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** A broken chest drops what it holds. */
    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof ChestBlockEntity chest) {
            class_1264.method_5451(world, pos, chest);
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
