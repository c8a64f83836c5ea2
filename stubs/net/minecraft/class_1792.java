// Stand-in for Minecraft 1.21.1's Item (intermediary class_1792): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** The item of each block that has one (filled by class_1747). */
    static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public class_2960 getId() {
        return class_7923.field_41178.method_10221(this);
    }

    public String getTranslationKey() {
        class_2960 id = getId();
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public class_2561 getName(class_1799 stack) {
        return class_2561.method_43471(getTranslationKey());
    }

    public class_6880.class_6883<class_1792> method_40131() {
        return class_7923.field_41178.getEntry(this);
    }

    /** Using the item in the air: by default nothing happens. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        // Always passes; Minecraft's default use starts eating when the stack has a food
        // component.
        return class_1271.pass(player.method_5998(hand));
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** Whether this tool gets drops from the block: a block that needs no tool always drops. */
    public boolean method_58405(class_1799 stack, class_2680 state) {
        // Minecraft's default is true only for a stack whose tool component suits the block; the
        // no-tool rule belongs to the player's harvest check there.
        return !state.method_26204().settings.isToolRequired();
    }

    @Override
    public String toString() {
        class_2960 id = getId();
        return id == null ? "unregistered item" : id.toString();
    }

    /** Item settings: stack size, rarity, fire resistance. */
    public static class class_1793 {
        int maxCount = 64;
        class_1814 rarity = class_1814.COMMON;
        boolean fireproof;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }
    }

    /** What a tooltip is built with (the stand-in has no per-context data). */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
