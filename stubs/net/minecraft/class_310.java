// Stand-in for Minecraft 1.21.1's MinecraftClient (intermediary class_310): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/**
 * The client: its player, keyboard (clipboard), text renderer and current screen in a scaled window
 * of width x height. It sends slot clicks and menu closes to its player's server-side twin
 * (serverPlayer), as the network would.
 */
public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public final class_309 field_1774 = new class_309();
    public final class_327 textRenderer = new class_327();
    public class_437 currentScreen;
    /**
     * A fixed size here; Minecraft's client takes screen width and height from the window's scaled
     * size.
     */
    public int width = 427;
    public int height = 240;
    /** The server's player for this client's player (the other end of the connection). */
    public class_3222 serverPlayer;
    public class_634 networkHandler;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** The connection to the server; null until the host sets it. */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** Replaces the current screen; a new screen is initialised with the window size. */
    public void setScreen(class_437 screen) {
        // Given null, Minecraft's client may show the title or death screen instead and also
        // handles the mouse; this stub just clears the screen.
        if (currentScreen != null && currentScreen != screen) {
            currentScreen.removed();
        }
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    /** Paints the current screen (window size, scale 1) with the mouse at mouseX, mouseY. */
    public class_332 render(int mouseX, int mouseY) {
        return render(mouseX, mouseY, 1);
    }

    public class_332 render(int mouseX, int mouseY, int scale) {
        class_332 context = new class_332(width, height, scale);
        if (currentScreen != null) {
            currentScreen.method_25394(context, mouseX, mouseY, 0f);
        }
        return context;
    }

    /** A slot click in the open menu screen, carried out on the server's menu, then synced back. */
    public void clickSlot(int slotId, int button, boolean shift) {
        if (serverPlayer == null || serverPlayer.currentScreenHandler == null) {
            return;
        }
        class_1703 menu = serverPlayer.currentScreenHandler;
        menu.clickSlot(slotId, button, shift, serverPlayer);
        menu.sendContentUpdates();
    }

    /** Closes the open menu on both sides and the screen. */
    public void closeHandledScreen() {
        if (serverPlayer != null && serverPlayer.currentScreenHandler != null) {
            class_1703 menu = serverPlayer.currentScreenHandler;
            serverPlayer.currentScreenHandler = null;
            menu.method_7595(serverPlayer);
        }
        if (field_1724 != null && field_1724.currentScreenHandler != null) {
            class_1703 menu = field_1724.currentScreenHandler;
            field_1724.currentScreenHandler = null;
            menu.method_7595(field_1724);
        }
        setScreen(null);
    }
}
