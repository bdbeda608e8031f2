// Stand-in for ModularShoot's PluginInstance: one plugin installed on a gun.
package org.dramelio.modularshoot.component;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/** An installed plugin: its own UUID, its plugin id, the slot type it went into, and whether it is locked. */
public record PluginInstance(UUID instanceUuid, ResourceLocation pluginId, ResourceLocation installedTypeId, boolean locked) {}
