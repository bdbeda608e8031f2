// Stand-in for Minecraft 1.21.1's SoundEvent.
package net.minecraft.sounds;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** A sound by id, heard over a fixed range or over the volume's range. */
public record SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, Optional.empty());
    }

    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) {
        return new SoundEvent(location, Optional.of(range));
    }

    public ResourceLocation getLocation() { return location; }
}
