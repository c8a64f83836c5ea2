/*
 * Declares the mod's four block entity types in a deferred register under the mod namespace. Each
 * type is tied to its constructor and to the one block it serves. The suppliers build a type only
 * when the register is applied in init. Each builder reads its block through get(), so those block
 * entries must resolve by then.
 */
package online.cyvaria.dimensionalquarry.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2248;
import net.minecraft.class_2591;
import net.minecraft.class_7924;

import online.cyvaria.dimensionalquarry.block.entity.CreativeDimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalChunkQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.block.entity.DimensionalQuarryBlockEntity;
import online.cyvaria.dimensionalquarry.block.entity.UpgradeSocketBlockEntity;

public final class ModBlockEntities {
    private ModBlockEntities() {
    }

    /**
     * Entries below are only queued with this register. None reaches the game registry until
     * register() runs in init.
     */
    public static final DeferredRegister<class_2591<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create("dimensionalquarry", class_7924.field_41255);
    /**
     * The block array holds only this quarry block, so the type is valid just for block entities
     * at that block. The final build call takes null, as it does in all four entries.
     */
    public static final RegistrySupplier<class_2591<DimensionalQuarryBlockEntity>> DIMENSIONAL_QUARRY = BLOCK_ENTITY_TYPES.register("dimensional_quarry", () -> class_2591.class_2592.method_20528(DimensionalQuarryBlockEntity::new, new class_2248[]{ModBlocks.DIMENSIONAL_QUARRY.get()}).method_11034(null));
    public static final RegistrySupplier<class_2591<DimensionalChunkQuarryBlockEntity>> DIMENSIONAL_CHUNK_QUARRY = BLOCK_ENTITY_TYPES.register("dimensional_chunk_quarry", () -> class_2591.class_2592.method_20528(DimensionalChunkQuarryBlockEntity::new, new class_2248[]{ModBlocks.DIMENSIONAL_CHUNK_QUARRY.get()}).method_11034(null));
    public static final RegistrySupplier<class_2591<CreativeDimensionalQuarryBlockEntity>> CREATIVE_DIMENSIONAL_QUARRY = BLOCK_ENTITY_TYPES.register("creative_dimensional_quarry", () -> class_2591.class_2592.method_20528(CreativeDimensionalQuarryBlockEntity::new, new class_2248[]{ModBlocks.CREATIVE_DIMENSIONAL_QUARRY.get()}).method_11034(null));
    public static final RegistrySupplier<class_2591<UpgradeSocketBlockEntity>> UPGRADE_SOCKET = BLOCK_ENTITY_TYPES.register("upgrade_socket", () -> class_2591.class_2592.method_20528(UpgradeSocketBlockEntity::new, new class_2248[]{ModBlocks.UPGRADE_SOCKET.get()}).method_11034(null));

    /**
     * Call this once. Until it runs, none of the suppliers above holds a registered type.
     */
    public static void init() {
        BLOCK_ENTITY_TYPES.register();
    }
}
