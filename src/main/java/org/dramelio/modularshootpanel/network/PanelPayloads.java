/*
 * Registers the four panel payloads on the mod event bus when RegisterPayloadHandlersEvent fires,
 * all under one protocol version. The two requests travel client-to-server and go straight to
 * PanelRequestProcessor, with the sender cast to ServerPlayer. The two results travel
 * server-to-client and are queued onto the client main thread before PanelClientNetHandler runs.
 * Each request is paired with its result through IPayloadContext.reply in the processor; no state
 * is kept here.
 */
package org.dramelio.modularshootpanel.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.dramelio.modularshootpanel.ModularShootPanel;
import org.dramelio.modularshootpanel.client.PanelClientNetHandler;
import org.dramelio.modularshootpanel.server.PanelRequestProcessor;

/**
 * Panel 与服务端通信的 payload 集中注册点：
 *  - 服务端 handler 直接把事务转交给 {@link PanelRequestProcessor}；
 *  - 客户端 handler 通过 enqueueWork 切回 main thread 再执行 GUI 状态切换。
 */
@EventBusSubscriber(modid = ModularShootPanel.MODID, bus = EventBusSubscriber.Bus.MOD)
public final class PanelPayloads {

    /** payload 注册使用的协议版本号。 */
    public static final String PROTOCOL_VERSION = "1";

    private PanelPayloads() {
    }

    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server both register under this version, so changing it or any codec here
        // requires both sides to update together.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);

        // C2S：客户端发起安装/卸载提交
        registrar.playToServer(InstallRequestPacket.TYPE, InstallRequestPacket.STREAM_CODEC, handleInstall());
        // Uses the same registrar as install, so both requests share the protocol version.
        registrar.playToServer(UninstallRequestPacket.TYPE, UninstallRequestPacket.STREAM_CODEC, handleUninstall());

        // S2C：服务端将结果回传客户端
        registrar.playToClient(InstallResultPacket.TYPE, InstallResultPacket.STREAM_CODEC, handleInstallResult());
        // Registers the uninstall result the same way as the install result.
        registrar.playToClient(UninstallResultPacket.TYPE, UninstallResultPacket.STREAM_CODEC, handleUninstallResult());
    }

    /**
     * The cast relies on playToServer handlers receiving packets only from server-side players.
     */
    private static IPayloadHandler<InstallRequestPacket> handleInstall() {
        return (payload, context) ->
                PanelRequestProcessor.handleInstall((ServerPlayer) context.player(), payload, context);
    }

    private static IPayloadHandler<UninstallRequestPacket> handleUninstall() {
        return (payload, context) ->
                PanelRequestProcessor.handleUninstall((ServerPlayer) context.player(), payload, context);
    }

    /**
     * enqueueWork defers the client handler to the main thread, where screen and player state can
     * be touched.
     */
    private static IPayloadHandler<InstallResultPacket> handleInstallResult() {
        return (payload, context) ->
                context.enqueueWork(() -> PanelClientNetHandler.handleInstallResult(payload, context));
    }

    /**
     * Queues the handler the same way as the install result.
     */
    private static IPayloadHandler<UninstallResultPacket> handleUninstallResult() {
        return (payload, context) ->
                context.enqueueWork(() -> PanelClientNetHandler.handleUninstallResult(payload, context));
    }
}
