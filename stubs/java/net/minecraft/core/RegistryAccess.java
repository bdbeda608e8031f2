// Stand-in for Minecraft 1.21.1's RegistryAccess: the world's (data-driven) registries.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

/** The registries of one world; a registry is made empty the first time it is asked for. */
public class RegistryAccess {

    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        // Never throws here, unlike Minecraft's lookup of a missing registry.
        return (Registry<T>) registries.computeIfAbsent(key, k -> new Registry<>());
    }
}
