// Stand-in for Minecraft 1.21.1's CustomPacketPayload.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A mod payload, routed by its type. */
public interface CustomPacketPayload {

    Type<? extends CustomPacketPayload> type();

    /** The payload's channel id. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
