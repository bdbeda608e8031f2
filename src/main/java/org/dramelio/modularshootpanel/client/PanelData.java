/*
 * Builds an immutable snapshot of the target gun for the panel: a title, one row per installed
 * plugin and one install area per effective slot type. build resolves plugin and type definitions
 * through ModularShootAPI and turns every label into a Component up front, so rendering only reads
 * fields. Both lists are copied with List.copyOf, so the snapshot cannot change after build
 * returns.
 */
package org.dramelio.modularshootpanel.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.dramelio.modularshoot.ModularShootAPI;
import org.dramelio.modularshoot.client.tooltip.TooltipUtils;
import org.dramelio.modularshoot.component.PluginInstance;
import org.dramelio.modularshoot.degradation.PluginDegradationHandler;
import org.dramelio.modularshoot.plugin.PluginDefinition;
import org.dramelio.modularshoot.plugin.PluginTypeDefinition;

/**
 * 界面绑定所需的纯快照模型，UI 绑定层与渲染层共用。
 * <p>
 * {@link #build(Player, ItemStack, RegistryAccess)} 从
 * {@link ModularShootAPI} 读取目标枪状态，按 priority 降序（次级以类型 Id 字典序）
 * 排序安装区域，并把所有 {@link Component} 化预计算好。这样每帧渲染只读字段。
 * </p>
 */
public record PanelData(
        Component title,
        List<PluginRow> rows,
        List<InstallArea> areas
) {

    /**
     * 构建快照；目标枪为 null 时返回 null。
     */
    @Nullable
    public static PanelData build(Player player, @Nullable ItemStack gun, RegistryAccess access) {
        // A null gun gives a null snapshot, which PanelUiHost.bind receives as is.
        if (gun == null) return null;
        Component title = gun.getHoverName();
        List<PluginInstance> plugins = ModularShootAPI.getInstalledPlugins(gun);

        // 插件行快照
        List<PluginRow> rows = new ArrayList<>(plugins.size());
        for (PluginInstance instance : plugins) {
            // A plugin with no registered definition still gets a row, with def null and a
            // degraded name.
            PluginDefinition def = ModularShootAPI.getPluginDefinition(access, instance.pluginId()).orElse(null);
            Component name = buildPluginName(instance, def);
            Component typeName = buildTypeName(access, instance.installedTypeId());
            // The locked flag is copied so the UI can tell which rows are locked.
            rows.add(new PluginRow(instance, def, name, typeName, instance.locked()));
        }

        // 安装区按槽位配置 + 注册表 priority 排序
        Map<ResourceLocation, Integer> slots = ModularShootAPI.getEffectiveSlots(gun, access);
        // The area order comes from sortAreas: higher priority first, with ties broken by type id.
        List<ResourceLocation> sortedTypeIds = PanelGeometry.sortAreas(slots, access);
        List<InstallArea> areas = new ArrayList<>(sortedTypeIds.size());
        for (ResourceLocation typeId : sortedTypeIds) {
            int capacity = slots.getOrDefault(typeId, 0);
            // Counts over all installed plugins, not just the resolved ones. Example: two plugins
            // installed under a type with capacity 3 give installed 2 and capacity 3 as the text
            // arguments.
            int installed = PanelGeometry.installedCount(plugins, typeId);
            PluginTypeDefinition typeDef = ModularShootAPI.getPluginTypeDefinition(access, typeId).orElse(null);
            areas.add(new InstallArea(typeId, typeDef, installed, capacity,
                    buildAreaName(typeId, typeDef), buildCapacityText(installed, capacity)));
        }
        return new PanelData(title, List.copyOf(rows), List.copyOf(areas));
    }

    private static Component buildPluginName(PluginInstance instance, @Nullable PluginDefinition def) {
        if (def == null) return PluginDegradationHandler.getDegradedPluginName(instance);
        // An absent or empty name falls back to the id path. For example, id modularshoot:scope
        // shows as scope.
        String name = def.name().filter(s -> !s.isEmpty()).orElse(instance.pluginId().getPath());
        MutableComponent comp = TooltipUtils.resolveText(name);
        Optional<String> color = def.color();
        // When a definition gives a colour string, it is parsed as hex and applied; otherwise the
        // text keeps its default colour.
        return color.isPresent() ? comp.withColor(TooltipUtils.parseHexColor(color.get())) : comp;
    }

    private static Component buildTypeName(RegistryAccess access, ResourceLocation typeId) {
        Optional<PluginTypeDefinition> defOpt = ModularShootAPI.getPluginTypeDefinition(access, typeId);
        if (defOpt.isEmpty()) {
            // A type with no registered definition shows a shared gray "unknown type" label
            // instead of its id.
            return Component.translatable("modularshoot.tooltip.unknown_type").withStyle(ChatFormatting.GRAY);
        }
        PluginTypeDefinition def = defOpt.get();
        String name = def.name().filter(s -> !s.isEmpty()).orElse(typeId.getPath());
        MutableComponent comp = TooltipUtils.resolveText(name);
        Optional<String> color = def.color();
        return color.isPresent() ? comp.withColor(TooltipUtils.parseHexColor(color.get())) : comp;
    }

    private static Component buildAreaName(ResourceLocation typeId, @Nullable PluginTypeDefinition def) {
        // With no definition the area is named by its id path and left uncoloured.
        String name = def != null ? def.name().filter(s -> !s.isEmpty()).orElse(typeId.getPath())
                : typeId.getPath();
        MutableComponent comp = TooltipUtils.resolveText(name);
        if (def != null) {
            Optional<String> color = def.color();
            if (color.isPresent()) comp = comp.withColor(TooltipUtils.parseHexColor(color.get()));
        }
        return comp;
    }

    /**
     * Installed and capacity are passed as translation arguments, so the language file decides the
     * format.
     */
    private static Component buildCapacityText(int installed, int capacity) {
        return Component.translatable("modularshootpanel.panel.slot_count", installed, capacity)
                .withStyle(ChatFormatting.GRAY);
    }
}
