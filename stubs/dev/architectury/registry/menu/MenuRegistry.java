// Stand-in for Architectury API's MenuRegistry: written for this project from how its sources use it; not Architectury's code.
package dev.architectury.registry.menu;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_437;

/**
 * Menu types built from an extended factory, screen factories per menu type, and opening a menu:
 * the server's menu from the provider, the provider's extra bytes to the client, the client's menu
 * from those bytes through the type's factory, and its screen from the registered screen factory.
 */
public final class MenuRegistry {
    @FunctionalInterface
    public interface ExtendedMenuTypeFactory<T extends class_1703> {
        T create(int syncId, class_1661 inventory, class_2540 buf);
    }

    @FunctionalInterface
    public interface ScreenFactory<H extends class_1703, S extends class_437> {
        S create(H menu, class_1661 inventory, class_2561 title);
    }

    private static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREEN_FACTORIES = new LinkedHashMap<>();
    private static int lastSyncId;

    private MenuRegistry() {
    }

    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new class_3917<>(factory::create);
    }

    public static <H extends class_1703, S extends class_437> void registerScreenFactory(class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        SCREEN_FACTORIES.put(type, factory);
    }

    /** The screen factory registered for a menu type, or null. */
    public static ScreenFactory<?, ?> screenFactory(class_3917<?> type) {
        return SCREEN_FACTORIES.get(type);
    }

    public static void openExtendedMenu(class_3222 player, ExtendedMenuProvider provider) {
        class_310 client = class_310.method_1551();
        // A client menu is built only when the player is the local client's server player;
        // Architectury instead sends the provider's extra bytes over the network to the player's
        // client.
        boolean toClient = client != null && client.serverPlayer == player && client.field_1724 != null;
        if (player.currentScreenHandler != null) {
            if (toClient) {
                client.closeHandledScreen();
            } else {
                class_1703 open = player.currentScreenHandler;
                player.currentScreenHandler = null;
                open.method_7595(player);
            }
        }
        // One counter is shared by all players, cycling 1 to 100 (100 becomes 100 % 100 + 1 = 1);
        // the game keeps such a counter per server player.
        lastSyncId = lastSyncId % 100 + 1;
        class_1703 menu = provider.createMenu(lastSyncId, player.getInventory(), player);
        if (menu == null) {
            return;
        }
        class_2540 buf = new class_2540(Unpooled.buffer());
        provider.saveExtraData(buf);
        player.currentScreenHandler = menu;
        if (toClient) {
            openOnClient(client, menu, buf, provider.method_5476());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void openOnClient(class_310 client, class_1703 serverMenu, class_2540 buf, class_2561 title) {
        class_3917<?> type = serverMenu.getType();
        if (type == null) {
            return;
        }
        class_1661 inventory = client.field_1724.getInventory();
        class_1703 clientMenu = type.create(serverMenu.syncId, inventory, buf);
        client.field_1724.currentScreenHandler = clientMenu;
        ScreenFactory factory = SCREEN_FACTORIES.get(type);
        if (factory != null) {
            client.setScreen((class_437) factory.create(clientMenu, inventory, title));
        }
        // As in the game, the screen is built before the first data sync arrives.
        serverMenu.linkClientMenu(clientMenu);
        serverMenu.sendContentUpdates();
    }
}
