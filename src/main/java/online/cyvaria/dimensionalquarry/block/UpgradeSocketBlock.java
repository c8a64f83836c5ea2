/*
 * Socket block that holds one upgrade item in its block entity and reports itself to quarries as
 * upgrade kind SOCKET with tier 0. getCustomData reads the socketed item's data from the block
 * entity at the given position. Right-clicking on the server opens the socket menu, and breaking
 * the block drops the stored item. Placement, removal and neighbor changes notify connected
 * quarries.
 */
package online.cyvaria.dimensionalquarry.block;

import com.mojang.serialization.MapCodec;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import online.cyvaria.dimensionalquarry.block.entity.UpgradeSocketBlockEntity;
import online.cyvaria.dimensionalquarry.upgrade.IQuarryUpgradeBlock;
import online.cyvaria.dimensionalquarry.upgrade.QuarryUpgradeScanner;
import online.cyvaria.dimensionalquarry.upgrade.UpgradeType;

import org.jetbrains.annotations.Nullable;

/**
 * 采矿场升级插槽方块 - 使用 IQuarryUpgradeBlock 接口自动扫描
 * 右键打开升级GUI
 */
public class UpgradeSocketBlock extends class_2237 implements IQuarryUpgradeBlock {

    /**
     * Codec for this subclass, returned by method_53969 as the block-with-entity base class
     * requires.
     */
    public static final MapCodec<UpgradeSocketBlock> CODEC = UpgradeSocketBlock.method_54094(UpgradeSocketBlock::new);

    public UpgradeSocketBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new UpgradeSocketBlockEntity(pos, state);
    }

    /**
     * The block-with-entity base class renders as invisible by default, so this returns the model
     * render type to make the block visible.
     */
    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public UpgradeType getUpgradeType() {
        return UpgradeType.SOCKET;
    }

    @Override
    public int getTier() {
        return 0; // Socket tier is 0
    }

    @Override
    @Nullable
    public Object getCustomData(class_1937 level, class_2338 pos) {
        // Return the data from the socketed upgrade item
        class_2586 be = level.method_8321(pos);
        if (be instanceof UpgradeSocketBlockEntity socket) {
            return socket.getUpgradeData();
        }
        return null;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult) {
        // The menu opens only on the server and only for a server player. The block entity acts as
        // the extended menu provider, which also writes its position for the client menu.
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof UpgradeSocketBlockEntity socket) {
                MenuRegistry.openExtendedMenu(serverPlayer, socket);
            }
        }
        // Returns success on the client and consume on the server, so both sides treat the click
        // as handled.
        return class_1269.method_29236(level.method_8608());
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean isMoving) {
        // Everything here, including the parent removal, is skipped when the block stays the same
        // and only its state changes.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof UpgradeSocketBlockEntity socket) {
                // Items are dropped while the block entity can still be read, before super runs
                // the base removal. Doing it after super would lose the stored upgrade.
                class_1264.method_5451(level, pos, socket);
            }
            super.method_9536(state, level, pos, newState, isMoving);
            // Notify connected quarries when socket is removed
            QuarryUpgradeScanner.notifyConnectedQuarries(level, pos);
        }
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        super.method_9615(state, level, pos, oldState, isMoving);
        // Notify nearby quarries about the new socket
        if (!level.method_8608() && !state.method_27852(oldState.method_26204())) {
            QuarryUpgradeScanner.notifyConnectedQuarries(level, pos);
        }
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_2338 neighborPos, boolean isMoving) {
        super.method_9612(state, level, pos, neighborBlock, neighborPos, isMoving);
        // Notify connected quarries when neighboring blocks change
        if (!level.method_8608()) {
            QuarryUpgradeScanner.notifyConnectedQuarries(level, pos);
        }
    }
}
