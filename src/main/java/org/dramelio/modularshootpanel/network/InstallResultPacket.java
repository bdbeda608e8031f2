/*
 * Server-to-client reply to an install request. PanelRequestProcessor.handleInstall sends it
 * through IPayloadContext.reply, and PanelClientNetHandler receives it on the client.
 */
package org.dramelio.modularshootpanel.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.dramelio.modularshootpanel.ModularShootPanel;

/** 安装结果 S2C：success + 提示文本。 */
public record InstallResultPacket(boolean success, Component message) implements CustomPacketPayload {

    /**
     * Registered as client-bound in PanelPayloads under this id.
     */
    public static final Type<InstallResultPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(ModularShootPanel.MODID, "install_result"));

    /**
     * The boolean is written before the component. The component goes through
     * ComponentSerialization, so translatable keys travel as keys and are resolved on the client.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, InstallResultPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, InstallResultPacket::success,
                    ComponentSerialization.STREAM_CODEC, InstallResultPacket::message,
                    InstallResultPacket::new
            );

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
