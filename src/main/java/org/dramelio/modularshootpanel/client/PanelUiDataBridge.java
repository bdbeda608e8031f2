/*
 * Flattens panel data into plain lists for the UI: one binding per install area, and the plugin
 * instances installed under a given area type.
 */
package org.dramelio.modularshootpanel.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.dramelio.modularshoot.component.PluginInstance;

public final class PanelUiDataBridge {

	private PanelUiDataBridge() {}

	public record PanelAreaBinding(
		ResourceLocation typeId,
		int installed,
		int capacity,
		Component name
	) {}

	/**
	 * Copies each area's type id, counts and name into a new list, in area order.
	 */
	public static List<PanelAreaBinding> collectAreas(PanelData data) {
		List<PanelAreaBinding> result = new ArrayList<>();
		for (InstallArea area : data.areas()) {
			result.add(new PanelAreaBinding(area.typeId(), area.installed(), area.capacity(), area.name()));
		}
		return result;
	}

	/**
	 * Matches rows by equals on the installed type id and keeps row order; an unmatched id gives
	 * an empty list.
	 */
	public static List<PluginInstance> collectPlugins(PanelData data, ResourceLocation typeId) {
		List<PluginInstance> result = new ArrayList<>();
		for (PluginRow row : data.rows()) {
			if (row.instance().installedTypeId().equals(typeId)) {
				result.add(row.instance());
			}
		}
		return result;
	}

}
