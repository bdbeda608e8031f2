// Stand-in for Minecraft 1.21.1's BuiltInRegistries: the sound event registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;

/** Game-wide registries. */
public final class BuiltInRegistries {

    /**
     * Starts empty here; Minecraft's holds every vanilla sound.
     */
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();

    private BuiltInRegistries() {}
}
