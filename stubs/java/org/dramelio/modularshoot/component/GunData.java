// Stand-in for ModularShoot's GunData component: which gun a stack is and what is installed on it.
package org.dramelio.modularshoot.component;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/** A gun stack's data; as a record, it equals another only with the same plugins. */
public record GunData(ResourceLocation gunId, UUID gunInstanceUuid, List<PluginInstance> plugins) {

    public GunData {
        plugins = List.copyOf(plugins);
    }
}
