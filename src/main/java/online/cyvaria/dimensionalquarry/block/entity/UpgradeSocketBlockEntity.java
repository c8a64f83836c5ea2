/*
 * Single-slot inventory behind the upgrade socket: it stores one item and acts as the menu
 * provider for the socket screen. getUpgradeData asks the matching item class for the data attuned
 * on the stored stack. The slot setter, the amount-based removal and clear each mark the entity
 * dirty and, on the server, notify connected quarries so they rescan. The slot is saved to and
 * loaded from the block entity tag.
 */
package online.cyvaria.dimensionalquarry.block.entity;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import online.cyvaria.dimensionalquarry.item.BiomeResonanceFilterItem;
import online.cyvaria.dimensionalquarry.item.DimensionBlueprintItem;
import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.menu.UpgradeSocketMenu;
import online.cyvaria.dimensionalquarry.registry.ModBlockEntities;
import online.cyvaria.dimensionalquarry.upgrade.QuarryUpgradeScanner;

import org.jetbrains.annotations.Nullable;

/**
 * 采矿场升级插槽方块实体 - 仅存储一个升级物品
 */
public class UpgradeSocketBlockEntity extends class_2586 implements class_1278, ExtendedMenuProvider {

    /**
     * Backing list with exactly one entry, which starts as the empty stack; slot 0 is the only
     * valid index.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(1, class_1799.field_8037);
    /**
     * Shared index array returned for every side, so automation sees the single slot from all
     * directions.
     */
    private static final int[] SLOTS = new int[]{0};

    public UpgradeSocketBlockEntity(class_2338 pos, class_2680 blockState) {
        super(ModBlockEntities.UPGRADE_SOCKET.get(), pos, blockState);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.dimensionalquarry.upgrade_socket");
    }

    @Nullable
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // Passes this entity as the menu's inventory along with its position, the same position
        // that saveExtraData writes for the client.
        return new UpgradeSocketMenu(syncId, playerInventory, this, this.field_11867);
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        // Writes the block position into the extra menu data sent when the menu opens.
        buf.method_10807(this.field_11867);
    }
    
    /**
     * 获取插入物品中的数据（用于升级方块的 getCustomData 方法）
     */
    @Nullable
    public Object getUpgradeData() {
        // An empty stack gives null. Otherwise the first matching item type, in the order
        // blueprint, biome filter, nullification filter, decides which static accessor reads the
        // stack; any other item gives null.
        class_1799 stack = items.get(0);
        if (stack.method_7960()) {
            return null;
        }
        
        // 处理维度蓝图
        if (stack.method_7909() instanceof DimensionBlueprintItem) {
            return DimensionBlueprintItem.getAttunedDimension(stack);
        }
        
        // 处理生物群系滤镜
        if (stack.method_7909() instanceof BiomeResonanceFilterItem) {
            return BiomeResonanceFilterItem.getAttunedBiome(stack);
        }
        
        // 处理虚无滤镜
        if (stack.method_7909() instanceof NullificationFilterItem) {
            return NullificationFilterItem.getFilter(stack);
        }
        
        return null;
    }

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public boolean method_5442() {
        return items.get(0).method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // Splits off up to amount items, and quarries are notified only when something was
        // actually removed. For example, asking for 1 from an empty slot returns the empty stack
        // and notifies no one.
        class_1799 result = class_1262.method_5430(items, slot, amount);
        if (!result.method_7960()) {
            onContentsChanged();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Replaces the slot contents, then marks the entity dirty and notifies quarries.
        items.set(slot, stack);
        onContentsChanged();
    }

    private void onContentsChanged() {
        // Marks the entity dirty so the change gets saved. The quarry notification is skipped
        // while the world is not set or when running on the client.
        method_5431();
        // Notify nearby quarries to rescan upgrades
        if (field_11863 != null && !field_11863.method_8608()) {
            QuarryUpgradeScanner.notifyConnectedQuarries(field_11863, field_11867);
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Uses the standard block-entity reach check between the player and this entity.
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        // Clearing empties the list and notifies quarries the same way as any other change.
        items.clear();
        onContentsChanged();
    }

    @Override
    public int[] method_5494(class_2350 side) {
        return SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 side) {
        // Only allow dimension blueprints, biome filters, and nullification filters
        return stack.method_7909() instanceof DimensionBlueprintItem 
                || stack.method_7909() instanceof BiomeResonanceFilterItem
                || stack.method_7909() instanceof NullificationFilterItem;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        // Extraction is allowed for any slot, stack and side.
        return true;
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // Writes the slot list into the tag using the registry lookup.
        class_1262.method_5426(tag, items, registries);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Reads the slot list back from the tag. Loading does not call onContentsChanged, so no
        // quarry notification fires.
        class_1262.method_5429(tag, items, registries);
    }
}
