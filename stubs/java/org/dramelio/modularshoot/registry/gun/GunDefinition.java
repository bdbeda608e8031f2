// Stand-in for ModularShoot's GunDefinition: a gun's plugin slots, sounds and sound range.
package org.dramelio.modularshoot.registry.gun;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** {@code slots}: plugin type id → capacity; {@code sounds}: sound slot name → sound event id. */
public record GunDefinition(Map<ResourceLocation, Integer> slots, Map<String, ResourceLocation> sounds, Optional<Float> range) {
}
