// Stand-in for ModularShoot's PluginDegradationHandler: names plugins whose definition is gone.
package org.dramelio.modularshoot.degradation;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import org.dramelio.modularshoot.component.PluginInstance;

/** Fallbacks for installed plugins that are no longer registered. */
public final class PluginDegradationHandler {

    private PluginDegradationHandler() {}

    /** A gray "Unknown plugin (id)". */
    public static Component getDegradedPluginName(PluginInstance instance) {
        return Component.translatable("modularshoot.plugin.degraded", instance.pluginId().toString())
                .withStyle(ChatFormatting.GRAY);
    }
}
