// Stand-in for Minecraft 1.21.1's ResourceKey, used only as a registry's key.
package net.minecraft.resources;

/** The key of a registry (or of an entry in one). */
public record ResourceKey<T>(ResourceLocation location) {

    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(location);
    }
}
