/*
 * Variant of the base quarry block that creates a DimensionalChunkQuarryBlockEntity and ticks it
 * with that entity's serverTick. It inherits the LIT state, menu opening, upgrade rescan on
 * placement and dropping of stored items on removal.
 */
package online.cyvaria.dimensionalquarry.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import online.cyvaria.dimensionalquarry.block.entity.DimensionalChunkQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * 维度区块采矿场方块
 * 每次操作采掘整个虚拟区块
 */
public class DimensionalChunkQuarryBlock extends DimensionalQuarryBlock {

    /**
     * Built from this constructor so the block is re-created as this subclass; method_53969
     * returns it in place of the parent's CODEC.
     */
    public static final MapCodec<DimensionalChunkQuarryBlock> CODEC = DimensionalChunkQuarryBlock.method_54094(DimensionalChunkQuarryBlock::new);

    public DimensionalChunkQuarryBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DimensionalChunkQuarryBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> blockEntityType) {
        // Goes through the parent's createTickerHelper, so only an entity type equal to
        // DIMENSIONAL_CHUNK_QUARRY gets this ticker; any other type gets null.
        return level.method_8608() ? null : createTickerHelper(blockEntityType, ModBlockEntities.DIMENSIONAL_CHUNK_QUARRY.get(), DimensionalChunkQuarryBlockEntity::serverTick);
    }
}
