// Stand-in for ModularShoot's PluginData component: which plugin a plugin item stack carries.
package org.dramelio.modularshoot.component;

import net.minecraft.resources.ResourceLocation;

/** A plugin item's data. */
public record PluginData(ResourceLocation pluginId) {}
