// Stand-in for Minecraft 1.21.1's ByteBufCodecs: the plain codecs the payloads name.
package net.minecraft.network.codec;

import java.util.Optional;

/** Plain codecs (nothing is encoded in single-player). */
public final class ByteBufCodecs {

    public static final StreamCodec<Object, Boolean> BOOL = StreamCodec.plain();

    private ByteBufCodecs() {}

    public static <B, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        // The codec given is ignored here; Minecraft's wraps it.
        return StreamCodec.plain();
    }
}
