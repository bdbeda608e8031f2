// Stand-in for ModularShoot's PluginDefinition: a plugin's display data and the slot types it fits.
package org.dramelio.modularshoot.plugin;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** A plugin kind; {@code types} lists the plugin types it fits, most wanted first. */
public record PluginDefinition(Optional<String> name, Optional<String> color, List<ResourceLocation> types) {

    public PluginDefinition {
        types = List.copyOf(types);
    }
}
