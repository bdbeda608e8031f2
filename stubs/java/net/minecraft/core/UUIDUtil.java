// Stand-in for Minecraft 1.21.1's UUIDUtil: its UUID codec.
package net.minecraft.core;

import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;

/** Plain UUID codec. */
public final class UUIDUtil {

    public static final StreamCodec<Object, UUID> STREAM_CODEC = StreamCodec.plain();

    private UUIDUtil() {}
}
