/*
 * Defines the client-to-server request that asks the server to install a plugin onto a gun.
 * STREAM_CODEC writes the gun UUID first, then a presence-flagged type id, then a presence-flagged
 * plugin stack. It reads them back in the same order into the record constructor, so the codec
 * entries must stay aligned with the record fields on both sides.
 */
package org.dramelio.modularshootpanel.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.dramelio.modularshootpanel.ModularShootPanel;

/**
 * 安装插件请求 C2S：
 *  - gunUuid：目标枪的身份证号；服务端靠它在玩家背包里找枪。
 *  - preferredTypeId：玩家选定的目标 PluginType id，可为空。
 *  - creativePluginStack：创造玩家的插件物品。非创造玩家把待安装物品拿在光标上，
 *    服务端直接读光标物品；创造玩家则由客户端把代表插件的 ItemStack 一并发给服务端。
 *    该字段在非创造情形保持 Optional.empty()。
 */
public record InstallRequestPacket(
        UUID gunUuid,
        Optional<ResourceLocation> preferredTypeId,
        Optional<ItemStack> creativePluginStack
) implements CustomPacketPayload {

    /**
     * PanelPayloads registers this id as server-bound, together with STREAM_CODEC and the install
     * handler.
     */
    public static final Type<InstallRequestPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath(ModularShootPanel.MODID, "install_request"));

    // creativePluginStack 由 ByteBufCodecs.optional 包装，Optional.empty() 也能编码。
    public static final StreamCodec<RegistryFriendlyByteBuf, InstallRequestPacket> STREAM_CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, InstallRequestPacket::gunUuid,
                    ByteBufCodecs.optional(ResourceLocation.STREAM_CODEC), InstallRequestPacket::preferredTypeId,
                    ByteBufCodecs.optional(ItemStack.OPTIONAL_STREAM_CODEC), InstallRequestPacket::creativePluginStack,
                    InstallRequestPacket::new
            );

    /**
     * Lets the network layer find the codec and handler registered under TYPE.
     */
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
