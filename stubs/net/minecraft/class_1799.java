// Stand-in for Minecraft 1.21.1's ItemStack (intermediary class_1799): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** A count of one item with its components (custom data ...) and enchantments. */
public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
    private final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    public int method_7914() {
        return method_7909().getMaxCount();
    }

    /** Takes up to {@code amount} items off this stack into a new one. */
    public class_1799 split(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = copyWithCount(taken);
        method_7934(taken);
        return part;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : copyWithCount(count);
    }

    public class_1799 copyWithCount(int newCount) {
        if (method_7960() || newCount <= 0) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, newCount);
        copy.components.putAll(components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public class_2561 method_7964() {
        return method_7909().getName(this);
    }

    public class_6880<class_1792> method_41409() {
        return method_7909().method_40131();
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return method_41409().method_40228().anyMatch(tag::equals);
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components) && a.enchantments.equals(b.enchantments);
    }

    // ── components ──

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        // Sees only components set on this stack; Minecraft's stacks also return their item's
        // default components.
        return (T) components.get(type);
    }

    @Override
    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(class_9331<? super T> type, T value) {
        if (this == field_8037) {
            return null;
        }
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    // ── enchantments ──

    public void method_7978(class_6880<class_1887> enchantment, int level) {
        // Overwrites any stored level; Minecraft keeps the higher of the old and new levels.
        if (this != field_8037) {
            enchantments.put(enchantment, level);
        }
    }

    public Map<class_6880<class_1887>, Integer> getEnchantments() {
        return enchantments;
    }

    /** The level of an enchantment on this stack (matched by its key, or the same entry), 0 when absent. */
    public int getEnchantmentLevel(class_6880<class_1887> enchantment) {
        int level = 0;
        for (Map.Entry<class_6880<class_1887>, Integer> e : enchantments.entrySet()) {
            boolean same = e.getKey() == enchantment
                || (e.getKey().method_40230().isPresent() && e.getKey().method_40230().equals(enchantment.method_40230()));
            if (same) {
                level = Math.max(level, e.getValue());
            }
        }
        return level;
    }

    // ── saving ──

    /** The stack as a compound: id, count, custom data and enchantments. */
    public class_2487 toNbt(class_7225.class_7874 registries) {
        // Minecraft writes set components under a components key and refuses to encode an empty
        // stack; this stub puts custom data and enchantments at the top level and writes empty
        // stacks too.
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", String.valueOf(method_7909().getId()));
        nbt.method_10569("count", method_7947());
        class_9279 data = method_57824(class_9334.field_49628);
        if (data != null) {
            nbt.method_10566("custom_data", data.method_57461());
        }
        if (!enchantments.isEmpty()) {
            class_2487 ench = new class_2487();
            enchantments.forEach((entry, level) -> entry.method_40230()
                .ifPresent(key -> ench.method_10569(key.method_29177().toString(), level)));
            nbt.method_10566("enchantments", ench);
        }
        return nbt;
    }

    /** A stack read back from {@link #toNbt}; EMPTY for an unknown item. */
    public static class_1799 fromNbt(class_7225.class_7874 registries, class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1792 item = id == null ? null : class_7923.field_41178.get(id);
        if (item == null || item == class_1802.field_8162) {
            return field_8037;
        }
        class_1799 stack = new class_1799(item, nbt.method_10550("count"));
        if (nbt.method_10545("custom_data")) {
            stack.set(class_9334.field_49628, class_9279.of(nbt.method_10562("custom_data")));
        }
        if (registries != null && nbt.method_10545("enchantments")) {
            class_2487 ench = nbt.method_10562("enchantments");
            class_7225.class_7226<class_1887> lookup = registries.method_46762(class_7924.field_41265);
            for (String key : ench.getKeys()) {
                stack.method_7978(lookup.method_46747(class_5321.method_29179(class_7924.field_41265, class_2960.method_60654(key))), ench.method_10550(key));
            }
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
