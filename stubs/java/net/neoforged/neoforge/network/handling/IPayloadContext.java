// Stand-in for NeoForge 21.1's IPayloadContext.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** Where a payload arrived: the receiving side's player, a way to answer, and its main thread. */
public interface IPayloadContext {

    /** The ServerPlayer on the server side, the LocalPlayer on the client side. */
    Player player();

    /** Sends a payload back to the other side. */
    void reply(CustomPacketPayload payload);

    /** Runs the task on the receiving side's main thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
