// Stand-in for Architectury API's NetworkManager (dev.architectury.networking): written for this project from how its sources use it; not Architectury's code.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Payload receivers by side and type id. sendToServer encodes the payload with its codec into bytes,
 * decodes them again and hands the copy to the client-to-server receiver, with the server player the host set.
 */
public final class NetworkManager {
    private static final Map<Side, Map<class_2960, Receiver<?>>> RECEIVERS = new EnumMap<>(Side.class);
    private static volatile class_1657 serverPlayer;

    private NetworkManager() {
    }

    public enum Side {
        S2C,
        C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();
    }

    private record Receiver<T extends class_8710>(class_9139<? super class_2540, T> codec, NetworkReceiver<T> receiver) {
        void handle(class_8710 payload, class_1657 player) {
            class_2540 buf = new class_2540(Unpooled.buffer());
            try {
                @SuppressWarnings("unchecked")
                T typed = (T) payload;
                codec.encode(buf, typed);
                T decoded = codec.decode(buf);
                if (buf.isReadable()) {
                    throw new IllegalStateException(buf.readableBytes() + " bytes left unread after decoding " + payload.method_56479().id());
                }
                // The context here offers only the player; Architectury's PacketContext also
                // offers queueing work and the environment.
                receiver.receive(decoded, () -> player);
            } finally {
                buf.release();
            }
        }
    }

    public static Side c2s() {
        return Side.C2S;
    }

    public static synchronized <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type,
                                                                            class_9139<? super class_2540, T> codec,
                                                                            NetworkReceiver<T> receiver) {
        Map<class_2960, Receiver<?>> bySide = RECEIVERS.computeIfAbsent(side, s -> new LinkedHashMap<>());
        if (bySide.containsKey(type.id())) {
            throw new IllegalStateException("Receiver already registered for " + type.id());
        }
        bySide.put(type.id(), new Receiver<>(codec, receiver));
    }

    /** The player that payloads sent to the server come from (the host sets it). */
    public static void setServerPlayer(class_1657 player) {
        serverPlayer = player;
    }

    public static void sendToServer(class_8710 payload) {
        Receiver<?> receiver;
        synchronized (NetworkManager.class) {
            receiver = RECEIVERS.getOrDefault(Side.C2S, Map.of()).get(payload.method_56479().id());
        }
        if (receiver == null) {
            throw new IllegalStateException("No server receiver for " + payload.method_56479().id());
        }
        // The receiver runs at once on the calling thread, with a null player until the host sets
        // one; Architectury's sendToServer instead sends the payload over the client's connection
        // to the server.
        receiver.handle(payload, serverPlayer);
    }

    /** The ids of the client-to-server receivers, in registration order. */
    public static synchronized Set<class_2960> receiverIds() {
        return new LinkedHashSet<>(RECEIVERS.getOrDefault(Side.C2S, Map.of()).keySet());
    }
}
