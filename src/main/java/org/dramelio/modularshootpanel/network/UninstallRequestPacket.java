/*
 * Client-to-server request naming a gun and one installed plugin to remove. The codec writes two
 * UUIDs in fixed order, gun first, then plugin.
 */
package org.dramelio.modularshootpanel.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.dramelio.modularshootpanel.ModularShootPanel;

/** 卸载插件请求 C2S：枪身份证号 + 某台插件的 instanceUuid，服务端走 ModularShootAPI.uninstallPlugin。 */
public record UninstallRequestPacket(UUID gunUuid, UUID pluginUuid) implements CustomPacketPayload {

    /**
     * Registered server-bound in PanelPayloads; handleUninstall uses gunUuid to find the slot.
     */
    public static final Type<UninstallRequestPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(ModularShootPanel.MODID, "uninstall_request"));

    /**
     * The two fields share one codec, so swapping their order in the codec would silently mix them
     * up.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UninstallRequestPacket> STREAM_CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, UninstallRequestPacket::gunUuid,
                    UUIDUtil.STREAM_CODEC, UninstallRequestPacket::pluginUuid,
                    UninstallRequestPacket::new
            );

    /**
     * Lets the network layer find the codec and handler registered under TYPE.
     */
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
