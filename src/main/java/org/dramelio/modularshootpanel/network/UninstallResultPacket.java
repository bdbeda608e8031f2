/*
 * Server-to-client reply to an uninstall request. PanelRequestProcessor chooses its translation
 * key from the uninstall failure reason.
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

/** 卸载结果 S2C：翻译用的 Component，格式同 {@link InstallResultPacket}。 */
public record UninstallResultPacket(boolean success, Component message) implements CustomPacketPayload {

    /**
     * Registered client-bound in PanelPayloads; the client handler runs on the main thread via
     * enqueueWork.
     */
    public static final Type<UninstallResultPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(ModularShootPanel.MODID, "uninstall_result"));

    /**
     * Uses the same layout as InstallResultPacket, a boolean followed by the component, so both
     * result types decode alike.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UninstallResultPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, UninstallResultPacket::success,
                    ComponentSerialization.STREAM_CODEC, UninstallResultPacket::message,
                    UninstallResultPacket::new
            );

    /**
     * Lets the network layer find the codec and handler registered under TYPE.
     */
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
