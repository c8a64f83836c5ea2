/*
 * Base quarry block that owns a block entity, carries a boolean LIT state and sends every
 * interaction to the block entity at its position. On placement it asks an IQuarryBlockEntity to
 * rescan the upgrades touching it. On use it opens the entity's ExtendedMenuProvider for a server
 * player. When the block is replaced it drops the entity's container contents. Ticking is
 * server-side only and is type-checked through createTickerHelper, which lets subclasses bind
 * their own entity type and serverTick.
 */
package online.cyvaria.dimensionalquarry.block;

import com.mojang.serialization.MapCodec;

import dev.architectury.registry.menu.ExtendedMenuProvider;
import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import online.cyvaria.dimensionalquarry.block.entity.DimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.registry.ModBlockEntities;
import online.cyvaria.dimensionalquarry.upgrade.IQuarryBlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * 维度采矿场方块
 * 右键打开采矿场GUI，工作时发光（LIT）
 */
public class DimensionalQuarryBlock extends class_2237 {

    public static final MapCodec<DimensionalQuarryBlock> CODEC = DimensionalQuarryBlock.method_54094(DimensionalQuarryBlock::new);

    /**
     * On while the quarry is mining. The block entities switch it; ModBlocks reads it for the light level.
     */
    public static final class_2746 LIT = class_2746.method_11825("lit");

    public DimensionalQuarryBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state starts unlit. LIT must also be registered in method_9515, because the
        // default state can only carry properties that have been declared there.
        method_9590(method_9564().method_11657(LIT, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LIT);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DimensionalQuarryBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> blockEntityType) {
        // The client gets no ticker.
        return level.method_8608() ? null : createTickerHelper(blockEntityType, ModBlockEntities.DIMENSIONAL_QUARRY.get(), DimensionalQuarryBlockEntity::serverTick);
    }

    /**
     * Gives the ticker only when the block entity is of the expected type.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    protected static <E extends class_2586, A extends class_2586> class_5558<A> createTickerHelper(class_2591<A> type, class_2591<E> expectedType, class_5558<? super E> ticker) {
        // The types are compared by identity, and the unchecked cast is sound only because that
        // equality means A and E are the same type. For example, a chunk-quarry type checked
        // against DIMENSIONAL_QUARRY yields null, so no ticker is attached.
        return expectedType == type ? (class_5558<A>) ticker : null;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult) {
        // The menu opens only on the server and only for a server player.
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            // The block entity is looked up at use time. If it is not an ExtendedMenuProvider,
            // nothing opens and the use still returns the same result.
            class_2586 be = level.method_8321(pos);
            if (be instanceof ExtendedMenuProvider provider) {
                MenuRegistry.openExtendedMenu(serverPlayer, provider);
            }
        }
        // The result depends only on the side, not on whether a menu was found.
        return class_1269.method_29236(level.method_8608());
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        super.method_9615(state, level, pos, oldState, isMoving);
        // A newly placed quarry picks up the upgrades already touching it
        if (!level.method_8608() && !state.method_27852(oldState.method_26204()) && level.method_8321(pos) instanceof IQuarryBlockEntity quarry) {
            quarry.scanAndRecalculateUpgrades();
        }
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
        // Only when the block itself is replaced (not when LIT changes) are the stored items dropped.
        if (!state.method_27852(newState.method_26204())) {
            // This runs before super, so the block entity at pos is still there to be read as a
            // container.
            if (level.method_8321(pos) instanceof class_1263 container) {
                class_1264.method_5451(level, pos, container);
            }
            // super is reached only on a real replacement. A LIT change keeps the block entity and
            // its inventory.
            super.method_9536(state, level, pos, newState, isMoving);
        }
    }
}
