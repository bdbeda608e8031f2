// Stand-in for ModularShoot's GunSounds: reads a gun definition's sounds.
package org.dramelio.modularshoot.registry.gun;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** A gun's sound for a slot name (e.g. "plugin_install") and its sound range. */
public final class GunSounds {

    private GunSounds() {}

    public static Optional<ResourceLocation> get(GunDefinition def, String slot) {
        return Optional.ofNullable(def.sounds().get(slot));
    }

    public static Optional<Float> getRange(GunDefinition def) {
        return def.range();
    }
}
