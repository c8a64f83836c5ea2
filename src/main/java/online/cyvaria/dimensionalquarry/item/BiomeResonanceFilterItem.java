/*
 * Records a biome id in the stack's custom data component when the item is used, and reads it back
 * as a biome registry key. method_7836 samples only in the branch where level.method_8608() is
 * false. It stores the id string under TargetBiome and sends the player a message naming it.
 * getAttunedBiome turns the stored string back into a key. The tooltip uses that key to show
 * either the attuned biome or a usage hint.
 */
package online.cyvaria.dimensionalquarry.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * Biome Resonance Filter Item.
 * Right-click to attune to the biome at the player's position.
 */
public class BiomeResonanceFilterItem extends class_1792 {

    /**
     * Shared by the writer in method_7836 and the reader in getAttunedBiome; renaming it makes
     * existing stacks read as not attuned.
     */
    public static final String TAG_BIOME = "TargetBiome";

    public BiomeResonanceFilterItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Only this side writes data and messages; on the other side the stack is returned
        // unchanged.
        if (!level.method_8608()) {
            // Sample the biome at the player's current location
            class_6880<class_1959> biomeHolder = level.method_23753(player.method_24515());
            // A biome holder without a key falls back to the id built from "plains", so a value is
            // always stored.
            class_2960 biomeLoc = biomeHolder.method_40230()
                    .map(key -> key.method_29177())
                    .orElse(class_2960.method_60656("plains"));

            // Save biome to item data component
            class_9279.method_57452(class_9334.field_49628, stack, tag -> {
                // Only the TargetBiome key is written; using the item again overwrites the earlier
                // biome.
                tag.method_10582(TAG_BIOME, biomeLoc.toString());
            });

            player.method_7353(
                    class_2561.method_43470("Biome Resonance attuned to: ")
                    .method_27692(class_124.field_1060)
                    .method_10852(class_2561.method_43470(biomeLoc.toString()).method_27692(class_124.field_1065)),
                    true
            );
        }

        // The boolean passed with the stack comes from level.method_8608(), so the result differs
        // by side.
        return class_1271.method_29237(stack, level.method_8608());
    }

    /**
     * Gets the attuned biome from an item stack.
     * @return the biome key, or null if not attuned
     */
    @Nullable
    public static class_5321<class_1959> getAttunedBiome(class_1799 stack) {
        // A missing component, a null component or an absent TargetBiome key each lead to null.
        if (stack.method_57826(class_9334.field_49628)) {
            class_9279 data = stack.method_57824(class_9334.field_49628);
            if (data != null) {
                class_2487 tag = data.method_57461();
                if (tag.method_10545(TAG_BIOME)) {
                    // The stored string is parsed with class_2960.method_60654 and paired with the
                    // class_7924.field_41236 registry.
                    return class_5321.method_29179(class_7924.field_41236,
                            class_2960.method_60654(tag.method_10558(TAG_BIOME)));
                }
            }
        }
        return null;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
        super.method_7851(stack, context, tooltip, tooltipFlag);

        class_5321<class_1959> biome = getAttunedBiome(stack);
        // A null key means the stack was never attuned, so the hint line is shown in place of a
        // biome.
        if (biome != null) {
            tooltip.add(class_2561.method_43470("Attuned Biome: ")
                    .method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(biome.method_29177().toString())
                    .method_27692(class_124.field_1065)));
        } else {
            tooltip.add(class_2561.method_43470("Right-click in any biome to sample & attune.")
                    .method_27692(class_124.field_1063));
        }
    }
}
