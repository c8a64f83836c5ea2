/*
 * Holds a NullificationFilter in the stack's custom data component under FilterData. getFilter
 * builds a fresh filter and loads saved data into it when present. setFilter saves a filter into a
 * new tag and writes it under the same key. Using the item opens the nullification menu through
 * ModMenus, but only when level.method_8608() is false and the player is a class_3222. The tooltip
 * rebuilds the filter each time to show its mode and rule count.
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
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import online.cyvaria.dimensionalquarry.registry.ModMenus;
import online.cyvaria.dimensionalquarry.upgrade.NullificationFilter;

/**
 * A configurable item that holds a filter list.
 * Configured via the Nullification Menu.
 */
public class NullificationFilterItem extends class_1792 {

    /**
     * Key for the nested compound that both getFilter and setFilter use.
     */
    public static final String TAG_FILTER = "FilterData";

    public NullificationFilterItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Never returns null: a stack with no saved data yields a filter in its default state.
     */
    public static NullificationFilter getFilter(class_1799 stack) {
        NullificationFilter filter = new NullificationFilter();
        if (stack.method_57826(class_9334.field_49628)) {
            class_9279 data = stack.method_57824(class_9334.field_49628);
            if (data != null) {
                class_2487 tag = data.method_57461();
                if (tag.method_10545(TAG_FILTER)) {
                    // The filter loads from the compound stored under FilterData, not from the
                    // component's top level.
                    filter.load(tag.method_10562(TAG_FILTER));
                }
            }
        }
        return filter;
    }

    public static void setFilter(class_1799 stack, NullificationFilter filter) {
        // A null filter is ignored and leaves the stack as it was.
        if (filter == null) return;

        // A fresh tag means only what filter.save writes ends up under FilterData, replacing any
        // earlier filter.
        class_2487 tag = new class_2487();
        filter.save(tag);
        class_9279.method_57452(class_9334.field_49628, stack, c -> c.method_10566(TAG_FILTER, tag));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // The hand is passed along so the menu can find which held stack to edit.
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            ModMenus.openNullificationMenu(serverPlayer, hand);
        }

        return class_1271.method_29237(stack, level.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipFlag) {
        super.method_7851(stack, context, tooltip, tooltipFlag);

        NullificationFilter filter = getFilter(stack);
        // Exactly one mode line appears, either whitelist or blacklist.
        if (filter.isWhitelist()) {
            tooltip.add(class_2561.method_43470("Mode: ").method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470("WHITELIST").method_27692(class_124.field_1060)));
        } else {
            tooltip.add(class_2561.method_43470("Mode: ").method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470("BLACKLIST").method_27692(class_124.field_1061)));
        }

        // Sum of both list sizes, e.g. 3 item ids and 2 tag ids show as 5 rules.
        int count = filter.getItemIds().size() + filter.getTagIds().size();
        tooltip.add(class_2561.method_43470("Active Rules: ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(String.valueOf(count)).method_27692(class_124.field_1054)));

        tooltip.add(class_2561.method_43470("Right-click to configure filters.").method_27692(class_124.field_1063));
    }
}
