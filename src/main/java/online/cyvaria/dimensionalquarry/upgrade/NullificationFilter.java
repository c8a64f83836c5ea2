/*
 * Keeps a blacklist/whitelist flag plus two string sets, one of item ids and one of tag ids, and
 * decides whether a stack should be voided. addItemId and addTagId normalize every entry before
 * storing it, and matches compares those entries against the string forms of the stack's id and
 * tags. shouldVoid builds on matches, so the mode only changes what a match means. save writes the
 * flag and both sets to a compound tag, and load clears the sets and re-adds each entry through
 * the same normalizing adders.
 */
package online.cyvaria.dimensionalquarry.upgrade;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * 虚空电容过滤器
 * <p>
 * 支持按物品 ID（namespace:path）和物品标签（#namespace:tag）进行过滤。
 * 支持黑名单 / 白名单两种模式。
 */
public class NullificationFilter {
    /**
     * The default is blacklist mode; clear() does not reset this flag, and load keeps the current
     * value when the tag has no "Whitelist" key.
     */
    private boolean whitelist = false;
    /**
     * Entries are trimmed and lowercased, e.g. " Minecraft:Stone" is stored as "minecraft:stone".
     */
    private final Set<String> itemIds = new HashSet<>();
    /**
     * Entries are stored without the leading "#", e.g. "#Minecraft:Logs " is stored as
     * "minecraft:logs".
     */
    private final Set<String> tagIds = new HashSet<>();

    public boolean isWhitelist() {
        return whitelist;
    }

    public void setWhitelist(boolean whitelist) {
        this.whitelist = whitelist;
    }

    public Set<String> getItemIds() {
        // The caller gets a read-only view that still reflects later add, remove and clear calls.
        return Collections.unmodifiableSet(itemIds);
    }

    public Set<String> getTagIds() {
        return Collections.unmodifiableSet(tagIds);
    }

    public void addItemId(String itemId) {
        // Null and whitespace-only ids are ignored, and a duplicate collapses into the existing
        // set entry.
        if (itemId != null && !itemId.isBlank()) {
            itemIds.add(itemId.trim().toLowerCase());
        }
    }

    public void removeItemId(String itemId) {
        // The id is normalized the same way as in addItemId, so any casing or padding of a stored
        // id removes it.
        if (itemId != null) {
            itemIds.remove(itemId.trim().toLowerCase());
        }
    }

    /**
     * 添加标签过滤，可带或不带 "#" 前缀
     * 例如: "minecraft:logs" 或 "#minecraft:logs"
     */
    public void addTagId(String tagId) {
        if (tagId != null && !tagId.isBlank()) {
            String clean = tagId.trim().toLowerCase();
            if (clean.startsWith("#")) {
                clean = clean.substring(1);
            }
            tagIds.add(clean);
        }
    }

    public void removeTagId(String tagId) {
        if (tagId != null) {
            // The same normalization as addTagId, so both "a:b" and "#A:B" remove the entry "a:b".
            String clean = tagId.trim().toLowerCase();
            if (clean.startsWith("#")) {
                clean = clean.substring(1);
            }
            tagIds.remove(clean);
        }
    }

    /**
     * Only the entries are removed; the mode flag is unchanged.
     */
    public void clear() {
        itemIds.clear();
        tagIds.clear();
    }

    public boolean isEmpty() {
        return itemIds.isEmpty() && tagIds.isEmpty();
    }

    /**
     * 判断给定物品是否应该被虚空（即不保留）
     * 黑名单模式：物品在过滤器中 -> 虚空
     * 白名单模式：物品不在过滤器中 -> 虚空
     */
    public boolean shouldVoid(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        // An empty filter never voids, even in whitelist mode, where an empty list would otherwise
        // void every stack.
        if (isEmpty()) {
            return false;
        }
        boolean matches = matches(stack);
        // A matching stack is voided in blacklist mode and kept in whitelist mode, and a
        // non-matching stack gets the opposite result.
        if (whitelist) {
            return !matches;
        } else {
            return matches;
        }
    }

    /**
     * 判断物品是否匹配过滤器中的任何条目
     */
    public boolean matches(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return false;
        }
        // 检查物品 ID
        class_2960 itemLoc = class_7923.field_41178.method_10221(stack.method_7909());
        // The registry id is compared by its string form, which lines up with the lowercased
        // entries stored by addItemId.
        if (itemLoc != null && itemIds.contains(itemLoc.toString())) {
            return true;
        }
        // 检查物品标签
        if (!tagIds.isEmpty()) {
            // 精确匹配目标标签
            for (String tagStr : tagIds) {
                // Each stored tag string is parsed and turned into a tag key, and the stack is
                // tested against it; entries that parse to null are skipped.
                class_2960 tagLoc = class_2960.method_12829(tagStr);
                if (tagLoc != null) {
                    class_6862<class_1792> tagKey = class_6862.method_40092(class_7924.field_41197, tagLoc);
                    if (stack.method_31573(tagKey)) {
                        return true;
                    }
                }
            }
            // 检查物品拥有的所有标签是否与过滤器标签匹配
            class_6880<class_1792> itemHolder = stack.method_41409();
            var itemTags = itemHolder.method_40228().toList();
            for (class_6862<class_1792> itemTag : itemTags) {
                if (tagIds.contains(itemTag.comp_327().toString())) {
                    return true;
                }
            }
        }
        // Reached when neither the id nor any tag matched, including when tagIds is empty.
        return false;
    }

    // --- 序列化 ---

    public class_2487 save(class_2487 tag) {
        // The keys "Whitelist", "ItemIds" and "TagIds" must match the ones load reads. The given
        // tag is changed in place and returned, and list order follows set iteration order.
        tag.method_10556("Whitelist", whitelist);
        class_2499 itemList = new class_2499();
        for (String id : itemIds) {
            itemList.add(class_2519.method_23256(id));
        }
        tag.method_10566("ItemIds", itemList);
        class_2499 tagList = new class_2499();
        for (String t : tagIds) {
            tagList.add(class_2519.method_23256(t));
        }
        tag.method_10566("TagIds", tagList);
        return tag;
    }

    public void load(class_2487 tag) {
        // Clearing first stops entries from earlier state from mixing with the loaded ones.
        clear();
        if (tag.method_10545("Whitelist")) {
            whitelist = tag.method_10577("Whitelist");
        }
        if (tag.method_10573("ItemIds", 9)) {
            class_2499 itemList = tag.method_10554("ItemIds", 8);
            for (int i = 0; i < itemList.size(); i++) {
                // Loaded strings pass through addItemId, so blank ones are dropped and the rest
                // are normalized again.
                addItemId(itemList.method_10608(i));
            }
        }
        if (tag.method_10573("TagIds", 9)) {
            class_2499 tagList = tag.method_10554("TagIds", 8);
            for (int i = 0; i < tagList.size(); i++) {
                // addTagId strips a "#" and lowercases, as it does for entries added at runtime.
                addTagId(tagList.method_10608(i));
            }
        }
    }
}
