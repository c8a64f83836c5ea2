/*
 * Backs the nullification filter's editing screen. It has no item slots and only carries the
 * filter's settings: a hand, a whitelist flag, and lists of item ids and tag ids. The server
 * copies these from a filter, and the client reads the same values from the open buffer. The menu
 * stays usable only while that hand holds a nullification filter.
 */
package online.cyvaria.dimensionalquarry.menu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2540;

import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.registry.ModMenus;
import online.cyvaria.dimensionalquarry.upgrade.NullificationFilter;

public class NullificationMenu extends class_1703 {
    private final class_1268 hand;
    private boolean whitelist;
    private final List<String> itemIds = new ArrayList<>();
    private final List<String> tagIds = new ArrayList<>();

    public NullificationMenu(int containerId, class_1661 playerInventory, class_2540 buffer) {
        super(ModMenus.NULLIFICATION.get(), containerId);
        // Field order is hand flag, whitelist flag, item ids, then tag ids, with each list
        // prefixed by its count; true means main hand.
        this.hand = buffer.readBoolean() ? class_1268.field_5808 : class_1268.field_5810;
        this.whitelist = buffer.readBoolean();
        int itemCount = buffer.method_10816();
        for (int i = 0; i < itemCount; i++) {
            this.itemIds.add(buffer.method_19772());
        }
        int tagCount = buffer.method_10816();
        for (int i = 0; i < tagCount; i++) {
            this.tagIds.add(buffer.method_19772());
        }
    }

    public NullificationMenu(int containerId, class_1661 playerInventory, class_1268 hand, NullificationFilter filter) {
        super(ModMenus.NULLIFICATION.get(), containerId);
        this.hand = hand;
        this.whitelist = filter.isWhitelist();
        this.itemIds.addAll(filter.getItemIds());
        this.tagIds.addAll(filter.getTagIds());
    }

    public class_1268 getHand() {
        return hand;
    }

    public boolean isWhitelist() {
        return whitelist;
    }

    public List<String> getItemIds() {
        // Returns the list itself rather than a copy, so changes made through it affect this menu.
        return itemIds;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // The menu has no slots, so shift-click never moves anything.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        class_1799 stack = player.method_5998(hand);
        // Swapping the filter out of that hand makes this check fail, which closes the menu.
        return !stack.method_7960() && stack.method_7909() instanceof NullificationFilterItem;
    }
}
