package online.cyvaria.dimensionalquarry.world;

import java.util.EnumSet;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2826;
import net.minecraft.class_2839;
import net.minecraft.class_2843;
import net.minecraft.class_2902;
import net.minecraft.class_4076;
import net.minecraft.class_5539;
import net.minecraft.class_6749;

import org.jetbrains.annotations.Nullable;

/**
 * A ProtoChunk subclass that writes block states directly into its sections and
 * primes any missing heightmaps for the current status on demand before updating them.
 *
 * @see VirtualChunkGenerator#generateVirtualChunkWithNeighbors
 */
public class VirtualProtoChunk extends class_2839 {
    
    public VirtualProtoChunk(
        class_1923 pos,
        class_2843 upgradeData,
        class_5539 heightAccessor,
        class_2378<class_1959> biomeRegistry,
        @Nullable class_6749 blendingData
    ) {
        super(pos, upgradeData, heightAccessor, biomeRegistry, blendingData);
    }
    
    /**
     * Places the block state directly in its section.
     * <p>
     * Heightmaps required by the current status are primed if missing and then
     * updated with the new state.
     * </p>
     * <p>
     * Returns the previous state, or void air for positions outside the build height.
     * </p>
     */
    @Nullable
    @Override
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean isMoving) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        // The valid range is the bottom of the build height inclusive to the top exclusive;
        // outside it nothing is written.
        if (y >= this.method_31607() && y < this.method_31600()) {
            int sectionIndex = this.method_31602(y);
            class_2826 section = this.method_38259(sectionIndex);
            // Placing air into an empty section changes nothing
            boolean hadOnlyAir = section.method_38292();
            // A section that holds only air already has air here, so returning the new state
            // equals returning the old one; heightmaps are left untouched.
            if (hadOnlyAir && state.method_27852(class_2246.field_10124)) {
                return state;
            }
            
            int localX = class_4076.method_18684(x);
            int localY = class_4076.method_18684(y);
            int localZ = class_4076.method_18684(z);
            class_2680 old = section.method_16675(localX, localY, localZ, state);
            if (old != null && old.method_31709()) {
                this.method_12041(pos);
            }
            
            // Prime missing heightmaps before updating them.
            EnumSet<class_2902.class_2903> heightmapTypes = method_12009().method_12160();
            EnumSet<class_2902.class_2903> unprimed = null;
            for (class_2902.class_2903 type : heightmapTypes) {
                class_2902 heightmap = this.method_12032(type);
                if (heightmap == null) {
                    if (unprimed == null) {
                        unprimed = EnumSet.noneOf(class_2902.class_2903.class);
                    }
                    unprimed.add(type);
                }
            }
            if (unprimed != null) {
                // Priming runs after the section write, so the primed heightmaps already include
                // the new block; the update below then applies it again.
                class_2902.method_16684(this, unprimed);
            }
            for (class_2902.class_2903 type : heightmapTypes) {
                class_2902 heightmap = this.method_12032(type);
                if (heightmap != null) {
                    // x and z are section-local, while y stays the absolute world height.
                    heightmap.method_12597(localX, y, localZ, state);
                }
            }
            
            // Return old state
            return old;
        } else {
            // Nothing is stored for positions outside the build height.
            return class_2246.field_10243.method_9564();
        }
    }
}
