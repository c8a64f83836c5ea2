// Stand-in for Minecraft 1.21.1's Block (intermediary class_2248): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);

    protected final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;
    /** Loot: the item dropped without silk touch (null = the block's own item) and how many. */
    private class_1935 dropItem;
    private int dropCount = 1;
    private boolean fortuneApplies;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.stateManager = builder.build(class_2680::new);
        method_9590(stateManager.getDefaultState());
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public class_2960 getId() {
        return class_7923.BLOCK.method_10221(this);
    }

    public String getTranslationKey() {
        class_2960 id = getId();
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath();
    }

    public class_5250 method_9518() {
        return class_2561.method_43471(getTranslationKey());
    }

    @Override
    public class_1792 asItem() {
        return class_1792.BLOCK_ITEMS.getOrDefault(this, class_1802.field_8162);
    }

    /** Loot setup for the stand-in blocks: drops {@code count} of {@code item}; with fortune, more. */
    class_2248 drops(class_1935 item, int count, boolean fortune) {
        this.dropItem = item;
        this.dropCount = count;
        this.fortuneApplies = fortune;
        return this;
    }

    /**
     * A block's loot with the given tool: nothing for air or when the tool is not right for a block
     * that needs one; silk touch drops the block itself; otherwise its drop (its own item unless set
     * otherwise), multiplied by (fortune level + 1) for ores.
     */
    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        class_2248 block = state.method_26204();
        List<class_1799> drops = new ArrayList<>();
        if (state.method_26215()) {
            return drops;
        }
        // The tool check sits inside the loot lookup here. In Minecraft, getDroppedStacks ignores
        // it, and the player's canHarvest decides whether anything drops.
        if (block.settings.toolRequired && (tool == null || tool.method_7960() || !tool.method_7909().method_58405(tool, state))) {
            return drops;
        }
        class_1935 item = block.dropItem == null ? block : block.dropItem;
        int count = block.dropCount;
        if (enchantmentLevel(world, tool, class_1893.field_9099) > 0) {
            item = block;
            count = 1;
        } else if (block.fortuneApplies) {
            // Fortune always gives the largest multiplier here, while Minecraft's ore loot picks a
            // random factor from 1 to level + 1. For example, fortune 3 on coal ore always gives 1
            // × (3 + 1) = 4 coal.
            count *= 1 + enchantmentLevel(world, tool, class_1893.field_9130);
        }
        class_1799 stack = new class_1799(item, count);
        if (!stack.method_7960()) {
            drops.add(stack);
        }
        return drops;
    }

    /** The tool's level of an enchantment, found in the world's enchantment registry. */
    static int enchantmentLevel(class_3218 world, class_1799 tool, class_5321<class_1887> key) {
        if (tool == null || tool.method_7960()) {
            return 0;
        }
        if (world != null) {
            Optional<class_6880.class_6883<class_1887>> entry;
            try {
                entry = Optional.of(world.method_30349().method_46762(class_7924.field_41265).method_46747(key));
            } catch (RuntimeException e) {
                entry = Optional.empty();
            }
            if (entry.isPresent()) {
                return tool.getEnchantmentLevel(entry.get());
            }
        }
        return tool.getEnchantments().entrySet().stream()
            .filter(e -> e.getKey().method_40230().map(key::equals).orElse(false))
            .mapToInt(java.util.Map.Entry::getValue).max().orElse(0);
    }

    @Override
    public String toString() {
        class_2960 id = getId();
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
