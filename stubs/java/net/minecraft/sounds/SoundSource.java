// Stand-in for Minecraft 1.21.1's SoundSource: the category the mod plays in.
package net.minecraft.sounds;

/** Sound categories. */
public enum SoundSource {
    PLAYERS
}
