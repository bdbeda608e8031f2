// Stand-in for ModularShoot's PluginTypeDefinition: a plugin (slot) type's display data and order.
package org.dramelio.modularshoot.plugin;

import java.util.Optional;

/** A plugin type; a higher priority is shown first. */
public record PluginTypeDefinition(Optional<String> name, Optional<String> color, int priority) {}
