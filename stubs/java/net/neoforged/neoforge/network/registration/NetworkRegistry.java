// Stand-in for NeoForge 21.1's NetworkRegistry: single-player delivery. A payload object goes to
// the handler registered for its type on the other side, as it is (no encoding).
package net.neoforged.neoforge.network.registration;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import org.slf4j.Logger;

/** The registered handlers, and delivery between the client and the integrated server. */
public final class NetworkRegistry {

    private static final Logger LOGGER = LogUtils.getLogger();
    static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> TO_SERVER = new HashMap<>();
    static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> TO_CLIENT = new HashMap<>();

    private NetworkRegistry() {}

    static void register(Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> direction,
            CustomPacketPayload.Type<?> type, IPayloadHandler<?> handler, String version) {
        LOGGER.info("payload {} registered (protocol {})", type.id(), version);
        direction.put(type, handler);
    }

    /** Forgets every handler (a new load registers them again). */
    public static void reset() {
        TO_SERVER.clear();
        TO_CLIENT.clear();
    }

    /** Hands a client payload to the server's handler; an unregistered one is dropped. */
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(TO_SERVER, payload, Minecraft.getInstance().getServerPlayer(), true);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> direction,
            CustomPacketPayload payload, Player receiver, boolean toServer) {
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) direction.get(payload.type());
        if (handler == null) {
            LOGGER.error("payload {} is not registered {}; dropped", payload.type().id(), toServer ? "to the server" : "to the client");
            return;
        }
        handler.handle(payload, new IPayloadContext() {
            @Override public Player player() { return receiver; }

            @Override public void reply(CustomPacketPayload answer) {
                Minecraft mc = Minecraft.getInstance();
                deliver(toServer ? TO_CLIENT : TO_SERVER, answer, toServer ? mc.player : mc.getServerPlayer(), !toServer);
            }

            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the caller's thread; NeoForge hands it to the game's
                // main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
