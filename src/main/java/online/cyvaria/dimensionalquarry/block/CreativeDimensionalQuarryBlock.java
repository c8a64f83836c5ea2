/*
 * Creative variant of the quarry block. It keeps the parent block's behaviour but creates a
 * creative block entity and ticks it only on the server. The block entity factory returns the
 * creative entity, and the ticker passes the registered creative type, which ties this block to
 * that entity and to the shared static server tick.
 */
package online.cyvaria.dimensionalquarry.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import online.cyvaria.dimensionalquarry.block.entity.CreativeDimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * 创造模式维度采矿场方块
 * 拥有无限能量
 */
public class CreativeDimensionalQuarryBlock extends DimensionalQuarryBlock {

    /**
     * Codec built from the properties constructor. method_53969 returns it, so the block
     * serializes as this subclass rather than as the parent.
     */
    public static final MapCodec<CreativeDimensionalQuarryBlock> CODEC = 
            CreativeDimensionalQuarryBlock.method_54094(CreativeDimensionalQuarryBlock::new);

    public CreativeDimensionalQuarryBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public MapCodec<CreativeDimensionalQuarryBlock> method_53969() {
        return CODEC;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CreativeDimensionalQuarryBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> blockEntityType) {
        // On the client no ticker is returned. On the server, the requested type and the
        // registered creative type go to createTickerHelper together with a lambda. The lambda
        // casts the entity to the parent type and runs the static serverTick, so the creative
        // entity has no tick of its own.
        return level.method_8608() ? null : createTickerHelper(blockEntityType,
                (class_2591) ModBlockEntities.CREATIVE_DIMENSIONAL_QUARRY.get(),
                (lvl, pos, st, be) -> DimensionalQuarryBlockEntity.serverTick(lvl, pos, st, (DimensionalQuarryBlockEntity) be));
    }
}
