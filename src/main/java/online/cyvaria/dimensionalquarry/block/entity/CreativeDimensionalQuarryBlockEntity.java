/*
 * Creative quarry block entity: it fills its energy storage to capacity when constructed and
 * reports through requiresEnergy that it needs no energy.
 */
package online.cyvaria.dimensionalquarry.block.entity;

import net.minecraft.class_2338;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

import online.cyvaria.dimensionalquarry.registry.ModBlockEntities;

/**
 * 创造模式维度采矿场方块实体
 * 拥有无限能量
 */
public class CreativeDimensionalQuarryBlockEntity extends DimensionalQuarryBlockEntity {

    public CreativeDimensionalQuarryBlockEntity(class_2338 pos, class_2680 blockState) {
        super(ModBlockEntities.CREATIVE_DIMENSIONAL_QUARRY.get(), pos, blockState);
        // 创造模式：无限能量
        getEnergyStorage().setEnergyStored(getEnergyStorage().getMaxEnergyStored());
    }

    /**
     * Takes an explicit type and fills energy exactly like the other constructor, so an entity
     * created through either path starts with full energy.
     */
    public CreativeDimensionalQuarryBlockEntity(class_2591<?> type, class_2338 pos, class_2680 blockState) {
        super(type, pos, blockState);
        // 创造模式：无限能量
        getEnergyStorage().setEnergyStored(getEnergyStorage().getMaxEnergyStored());
    }

    /**
     * 创造模式特有：不需要能量
     */
    @Override
    protected boolean requiresEnergy() {
        return false;
    }
}
