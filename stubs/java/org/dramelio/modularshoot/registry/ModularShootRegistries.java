// Stand-in for ModularShoot's data-driven registries: the keys of its gun, plugin type and plugin registries.
package org.dramelio.modularshoot.registry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.dramelio.modularshoot.plugin.PluginDefinition;
import org.dramelio.modularshoot.plugin.PluginTypeDefinition;
import org.dramelio.modularshoot.registry.gun.GunDefinition;

/** Registry keys; content is defined with {@code access.registryOrThrow(KEY).register(id, def)}. */
public final class ModularShootRegistries {

    public static final ResourceKey<Registry<GunDefinition>> GUNS = key("gun");
    public static final ResourceKey<Registry<PluginTypeDefinition>> PLUGIN_TYPES = key("plugin_type");
    public static final ResourceKey<Registry<PluginDefinition>> PLUGINS = key("plugin");

    private ModularShootRegistries() {}

    private static <T> ResourceKey<Registry<T>> key(String path) {
        return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("modularshoot", path));
    }
}
