package org.dramelio.modularshootpanel.client;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.dramelio.modularshoot.plugin.PluginTypeDefinition;

/**
 * 安装区域 UI 视图。每区对应一个插件类型 Id，记录当前已安装槽位数与总容量。
 * <p>
 * {@code def} 为注册表 lookup 失败时为 null；
 * {@code installed} 与 {@code capacity} 由 {@link PanelData#build} 注入。
 * </p>
 */
record InstallArea(ResourceLocation typeId, @Nullable PluginTypeDefinition def, int installed, int capacity, Component name, Component capacityText) {
}
