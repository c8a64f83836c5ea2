package online.cyvaria.dimensionalquarry.registry;

import dev.architectury.registry.menu.ExtendedMenuProvider;
import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7924;

import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.menu.DimensionalChunkQuarryMenu;
import online.cyvaria.dimensionalquarry.menu.DimensionalQuarryMenu;
import online.cyvaria.dimensionalquarry.menu.NullificationMenu;
import online.cyvaria.dimensionalquarry.menu.UpgradeSocketMenu;
import online.cyvaria.dimensionalquarry.upgrade.NullificationFilter;

/**
 * Registers all menu types for server-client GUI synchronization.
 *
 * <p>Each menu type uses an extended factory, so the client-side menu receives
 * the {@link class_2540} data that the server wrote when calling
 * {@link dev.architectury.registry.menu.MenuRegistry#openExtendedMenu}.
 */
public final class ModMenus {

    /**
     * Static holder for menu types; never instantiated.
     */
    private ModMenus() {}

    // ═══════════════════════════════════════════════════════════════════
    //  Registry
    // ═══════════════════════════════════════════════════════════════════

    public static final DeferredRegister<class_3917<?>> MENUS =
        DeferredRegister.create("dimensionalquarry", class_7924.field_41207);

    // ═══════════════════════════════════════════════════════════════════
    //  Menu Types
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Menu type for the Dimensional Quarry GUI.
     */
    public static final RegistrySupplier<class_3917<DimensionalQuarryMenu>> DIMENSIONAL_QUARRY =
        MENUS.register("dimensional_quarry", () ->
            MenuRegistry.ofExtended(DimensionalQuarryMenu::new));

    /**
     * Menu type for the Dimensional Chunk Quarry GUI.
     */
    public static final RegistrySupplier<class_3917<DimensionalChunkQuarryMenu>> DIMENSIONAL_CHUNK_QUARRY =
        MENUS.register("dimensional_chunk_quarry", () ->
            MenuRegistry.ofExtended(DimensionalChunkQuarryMenu::new));

    /**
     * Menu type for the Upgrade Socket GUI.
     */
    public static final RegistrySupplier<class_3917<UpgradeSocketMenu>> UPGRADE_SOCKET =
        MENUS.register("upgrade_socket", () ->
            MenuRegistry.ofExtended(UpgradeSocketMenu::new));

    /**
     * Menu type for the Nullification Filter GUI.
     *
     * <p>Receives the held item's hand (main hand vs off hand) and the filter
     * configuration.
     */
    public static final RegistrySupplier<class_3917<NullificationMenu>> NULLIFICATION =
        MENUS.register("nullification", () ->
            MenuRegistry.ofExtended(NullificationMenu::new));

    /**
     * Open the Nullification Filter GUI for the given player and hand.
     *
     * <p>Reads the current filter config from the held item and
     * sends it to the client so the screen can display and edit it.</p>
     *
     * @param player the player to open the GUI for
     * @param hand   which hand holds the Nullification Filter
     */
    public static void openNullificationMenu(class_3222 player, class_1268 hand) {
        // The filter is read once when the menu opens. The buffer sent to the client and the
        // server-side menu both use this same snapshot.
        class_1799 heldItem = player.method_5998(hand);
        NullificationFilter filter = NullificationFilterItem.getFilter(heldItem);

        MenuRegistry.openExtendedMenu(player, new ExtendedMenuProvider() {
            // Field order here must match what the client-side NullificationMenu reads: main-hand
            // flag, whitelist flag, item ids, then tag ids.
            @Override
            public void saveExtraData(class_2540 buf) {
                // Hand context
                buf.method_52964(hand == class_1268.field_5808);
                // Filter config
                buf.method_52964(filter.isWhitelist());
                // The count is written first so the reader knows how many ids follow. An empty set
                // writes a count of 0 and no ids.
                Set<String> items = filter.getItemIds();
                buf.method_10804(items.size());
                for (String item : items) {
                    buf.method_10814(item);
                }
                // Tag ids use the same count-then-values layout as the item ids.
                Set<String> tags = filter.getTagIds();
                buf.method_10804(tags.size());
                for (String tag : tags) {
                    buf.method_10814(tag);
                }
            }

            // A translation key, so the title follows the client's language.
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("gui.dimensionalquarry.nullification.title");
            }

            @Override
            public class_1703 createMenu(int containerId, class_1661 playerInventory, class_1657 player) {
                // The server menu gets the hand and filter directly. Only the client rebuilds them
                // from the buffer.
                return new NullificationMenu(containerId, playerInventory, hand, filter);
            }
        });
    }

    /**
     * Call during mod initialization to register all menu types.
     */
    public static void init() {
        // Must run during initialization, before any of these menu types is opened.
        MENUS.register();
    }
}
