/*
 * One plugin entry for the panel: the instance, its definition (which may be null), display names
 * for the plugin and its type, and a locked flag.
 */
package org.dramelio.modularshootpanel.client;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

import org.dramelio.modularshoot.component.PluginInstance;
import org.dramelio.modularshoot.plugin.PluginDefinition;

record PluginRow(
	PluginInstance instance,
	@Nullable PluginDefinition def,
	Component name,
	Component typeName,
	boolean locked
) {}
