/*
 * Stores the id of the current dimension under TargetDimension in the stack's custom data
 * component when the item is used. It then checks that id against the config blacklist and
 * whitelist to choose a message. The id is written before and regardless of those checks, so a
 * blueprint can hold a dimension the config rejects. getAttunedDimension turns the stored string
 * back into a dimension key. The tooltip repeats the same checks against the current config on
 * every render, so its warnings track config changes.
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
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import online.cyvaria.dimensionalquarry.config.QuarryConfigData;
import online.cyvaria.dimensionalquarry.config.QuarryConfigManager;

import org.jetbrains.annotations.Nullable;

/**
 * Dimension Blueprint Item.
 * Right-click to attune to a specific dimension.
 * Stores the dimension id in the item's custom data component.
 */
public class DimensionBlueprintItem extends class_1792 {

    /**
     * Written by method_7836 and read by getAttunedDimension; both must use the same key for
     * stored data to be found.
     */
    public static final String TAG_DIMENSION = "TargetDimension";

    public DimensionBlueprintItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Attunement and messages happen only when level.method_8608() is false.
        if (!level.method_8608()) {
            // Save current dimension to item data component
            class_2960 dimLoc = level.method_27983().method_29177();
            String dimStr = dimLoc.toString();
            // Stored before the config checks below, so a blacklisted or non-whitelisted dimension
            // is still recorded.
            class_9279.method_57452(class_9334.field_49628, stack, tag -> {
                tag.method_10582(TAG_DIMENSION, dimStr);
            });

            // Use config-based dimension control
            QuarryConfigData config = QuarryConfigManager.get();

            // The blacklist is checked first, so a dimension that is both blacklisted and
            // whitelisted gets the blacklist warning.
            if (config.isDimensionBlacklisted(dimStr)) {
                // Same message as the success case, plus a blacklist warning suffix.
                player.method_7353(
                        class_2561.method_43470("Dimension Blueprint attuned to: ")
                        .method_27692(class_124.field_1060)
                        .method_10852(class_2561.method_43470(dimStr).method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(" (⚠ Blacklisted!)").method_27692(class_124.field_1061)),
                        true
                );
            } else if (!config.isDimensionWhitelisted(dimStr)) {
                // Not blacklisted but not whitelisted either - warn
                player.method_7353(
                        class_2561.method_43470("Dimension Blueprint attuned to: ")
                        .method_27692(class_124.field_1060)
                        .method_10852(class_2561.method_43470(dimStr).method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(" (⚠ Not whitelisted!)").method_27692(class_124.field_1054)),
                        true
                );
            } else {
                // Reached only when the dimension is not blacklisted and is whitelisted, so no
                // warning suffix is added.
                player.method_7353(
                        class_2561.method_43470("Dimension Blueprint attuned to: ")
                        .method_27692(class_124.field_1060)
                        .method_10852(class_2561.method_43470(dimStr).method_27692(class_124.field_1075)),
                        true
                );
            }
        }

        // The boolean in the result follows level.method_8608(), as in BiomeResonanceFilterItem.
        return class_1271.method_29237(stack, level.method_8608());
    }

    /**
     * Gets the attuned dimension from an item stack.
     * @return the dimension key, or null if not attuned
     */
    @Nullable
    public static class_5321<class_1937> getAttunedDimension(class_1799 stack) {
        // No component, a null component or no TargetDimension key each return null.
        if (stack.method_57826(class_9334.field_49628)) {
            class_9279 data = stack.method_57824(class_9334.field_49628);
            if (data != null) {
                class_2487 tag = data.method_57461();
                if (tag.method_10545(TAG_DIMENSION)) {
                    // The saved string is parsed into an id and paired with the
                    // class_7924.field_41223 registry.
                    return class_5321.method_29179(class_7924.field_41223,
                            class_2960.method_60654(tag.method_10558(TAG_DIMENSION)));
                }
            }
        }
        return null;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
        super.method_7851(stack, context, tooltip, tooltipFlag);

        class_5321<class_1937> dim = getAttunedDimension(stack);
        if (dim != null) {
            // Config checks below use the id string taken from the parsed key.
            String dimStr = dim.method_29177().toString();
            tooltip.add(class_2561.method_43470("Attuned Dimension: ")
                    .method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(dimStr)
                    .method_27692(class_124.field_1075)));

            // Show config status
            QuarryConfigData config = QuarryConfigManager.get();
            // Same precedence as method_7836; a dimension passing both checks adds no status line.
            if (config.isDimensionBlacklisted(dimStr)) {
                tooltip.add(class_2561.method_43470("⚠ Dimension is blacklisted for quarries!")
                        .method_27692(class_124.field_1061));
            } else if (!config.isDimensionWhitelisted(dimStr)) {
                tooltip.add(class_2561.method_43470("⚠ Dimension is not whitelisted for quarries!")
                        .method_27692(class_124.field_1054));
            }
        } else {
            // Shown only for stacks that have never been attuned.
            tooltip.add(class_2561.method_43470("Right-click in any dimension to attune.")
                    .method_27692(class_124.field_1063));
        }
    }
}
