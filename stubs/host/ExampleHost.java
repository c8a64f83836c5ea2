// Example host for the dimensionalquarry mod: does Fabric's and Minecraft's part of starting it (stand-in code written for this project; not Fabric's or Minecraft's code).
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.menu.MenuRegistry;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1703;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Boots the mod once per JVM: reads fabric.mod.json from the classpath, runs the "main" then the
 * "client" entrypoints, takes the config screen factory from the "modmenu" entrypoint, starts the
 * server with its levels, a server player in the overworld and the client with its player.
 * {@link #tick()} runs one server tick and then what the server does for an open menu: closes it
 * when its still-valid check fails, else sends its changes to the client's menu.
 */
public final class ExampleHost {
    private static ExampleHost instance;

    public final String modId;
    public final MinecraftServer server;
    public final class_3218 overworld;
    public final class_3222 player;
    public final class_310 client;
    public final ConfigScreenFactory<?> configScreenFactory;

    private ExampleHost() throws ReflectiveOperationException {
        // Vanilla content first (blocks, items, their tags and loot), as the game's bootstrap does.
        class_2246.bootstrap();
        // Only the first fabric.mod.json the class loader finds is read, so only that mod's
        // entrypoints run; Fabric Loader runs those of every loaded mod.
        JsonObject modJson = readModJson();
        this.modId = modJson.get("id").getAsString();
        JsonObject entrypoints = modJson.getAsJsonObject("entrypoints");
        for (Object main : entrypoints(entrypoints, "main")) {
            ((ModInitializer) main).onInitialize();
        }
        // Client entrypoints always run here, right after main, as on a physical client; Fabric
        // skips them on a dedicated server.
        for (Object clientEntry : entrypoints(entrypoints, "client")) {
            ((ClientModInitializer) clientEntry).onInitializeClient();
        }
        ConfigScreenFactory<?> factory = null;
        for (Object modMenu : entrypoints(entrypoints, "modmenu")) {
            factory = ((ModMenuApi) modMenu).getModConfigScreenFactory();
        }
        this.configScreenFactory = factory;

        this.server = new MinecraftServer();
        this.overworld = server.method_3847(class_1937.field_25179);
        this.player = new class_3222(overworld, "Player");
        this.client = new class_310();
        client.field_1724 = new class_746(overworld, "Player");
        client.serverPlayer = player;
        client.networkHandler = new class_634(server.getWorlds().stream().map(class_1937::method_27983).toList());
        NetworkManager.setServerPlayer(player);
    }

    public static synchronized ExampleHost start() {
        if (instance == null) {
            try {
                instance = new ExampleHost();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not start the mod: " + e, e);
            }
        }
        return instance;
    }

    /** One server tick, then the open menu's still-valid check and its sync to the client. */
    public void tick() {
        server.tick();
        class_1703 menu = player.currentScreenHandler;
        if (menu == null) {
            return;
        }
        if (!menu.method_7597(player)) {
            client.closeHandledScreen();
        } else {
            menu.sendContentUpdates();
        }
    }

    private static JsonObject readModJson() {
        try (InputStream in = ExampleHost.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Instances of the classes an entrypoint list names (plain strings or {"value": ...} objects). */
    private static List<Object> entrypoints(JsonObject entrypoints, String key) throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(key)) {
            return out;
        }
        JsonArray list = entrypoints.getAsJsonArray(key);
        for (JsonElement entry : list) {
            // Only class names are read, each made with its no-argument constructor; Fabric Loader
            // also accepts Class::member references and other language adapters.
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            out.add(Class.forName(name).getDeclaredConstructor().newInstance());
        }
        return out;
    }

    private List<class_2960> ownIds(class_2378<?> registry) {
        List<class_2960> ids = new ArrayList<>();
        for (class_2960 id : registry.getIds()) {
            if (id.toString().startsWith(modId + ":")) {
                ids.add(id);
            }
        }
        ids.sort((a, b) -> a.toString().compareTo(b.toString()));
        return ids;
    }

    public static void main(String[] args) {
        ExampleHost host = start();
        System.out.println("Started " + host.modId + " with the levels of " + host.server.getWorlds().size() + " dimensions");
        System.out.println("Blocks:");
        host.ownIds(class_7923.BLOCK).forEach(id -> System.out.println("  " + id));
        System.out.println("Items:");
        host.ownIds(class_7923.ITEM).forEach(id -> System.out.println("  " + id));
        System.out.println("Block entity types:");
        host.ownIds(class_7923.BLOCK_ENTITY_TYPE).forEach(id -> System.out.println("  " + id));
        System.out.println("Menu types:");
        for (class_2960 id : host.ownIds(class_7923.SCREEN_HANDLER)) {
            class_3917<?> type = (class_3917<?>) class_7923.SCREEN_HANDLER.get(id);
            System.out.println("  " + id + (MenuRegistry.screenFactory(type) != null ? "  (screen factory registered)" : "  (no screen factory)"));
        }
        System.out.println("Packet receivers (client to server):");
        NetworkManager.receiverIds().stream().map(Object::toString).sorted().forEach(id -> System.out.println("  " + id));
        for (class_2960 id : host.ownIds(class_7923.ITEM_GROUP)) {
            class_1761 tab = (class_1761) class_7923.ITEM_GROUP.get(id);
            System.out.println("Creative tab " + id + ":");
            for (class_1799 stack : CreativeTabRegistry.contents(tab)) {
                System.out.println("  " + class_7923.ITEM.method_10221(stack.method_7909()));
            }
        }
        System.out.println("Config screen factory: " + (host.configScreenFactory != null ? "present" : "none"));
    }
}
