// Stand-in for Minecraft 1.21.1's ComponentSerialization: its component codec.
package net.minecraft.network.chat;

import net.minecraft.network.codec.StreamCodec;

/** Plain component codec. */
public final class ComponentSerialization {

    public static final StreamCodec<Object, Component> STREAM_CODEC = StreamCodec.plain();

    private ComponentSerialization() {}
}
