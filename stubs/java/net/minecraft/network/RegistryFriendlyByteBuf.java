// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf: only a codec type parameter here.
package net.minecraft.network;

/** The buffer type that payload codecs are declared for; never filled in single-player. */
public class RegistryFriendlyByteBuf {
}
