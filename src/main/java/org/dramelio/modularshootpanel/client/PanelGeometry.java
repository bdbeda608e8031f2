/*
 * Stateless helpers used by the event handlers and the snapshot build: a half-open rectangle hit
 * test, a per-type plugin count, and the install-area ordering.
 */
package org.dramelio.modularshootpanel.client;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;

import org.dramelio.modularshoot.ModularShootAPI;
import org.dramelio.modularshoot.component.PluginInstance;
import org.dramelio.modularshoot.plugin.PluginTypeDefinition;

/**
 * 逻辑坐标系下的纯计算工具：命中判定、安装数量统计、安装区排序。
 */
public final class PanelGeometry {

    private PanelGeometry() {}

    /**
     * 轴向矩形命中测试：{@code x <= mx < x+w && y <= my < y+h}。
     */
    public static boolean hitTest(double mx, double my, int x, int y, int w, int h) {
        // Half-open on the right and bottom edges. With x = 10 and w = 18, mx 27.9 hits and 28
        // misses, so side-by-side rectangles never both match.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * 指定类型的已安装插件数量。
     */
    public static int installedCount(List<PluginInstance> plugins, ResourceLocation typeId) {
        int count = 0;
        for (PluginInstance plugin : plugins) {
            // Matches on the type a plugin was installed under, one count per instance.
            if (plugin.installedTypeId().equals(typeId)) count++;
        }
        return count;
    }

    /**
     * 安装区按 priority 降序排序；同 priority 以类型 Id 字典序排序。
     */
    public static List<ResourceLocation> sortAreas(Map<ResourceLocation, Integer> slots, RegistryAccess access) {
        // reversed() flips only the priority comparison; ties then sort ascending by
        // ResourceLocation natural order. Example: types with priorities 5, 1 and 5 put both 5s
        // first, in natural order, then the 1.
        return slots.keySet().stream()
                .sorted(Comparator
                        .comparingInt((ResourceLocation typeId) -> priorityOf(typeId, access))
                        .reversed()
                        .thenComparing(Comparator.naturalOrder()))
                .toList();
    }

    private static int priorityOf(ResourceLocation typeId, RegistryAccess access) {
        Optional<PluginTypeDefinition> def = ModularShootAPI.getPluginTypeDefinition(access, typeId);
        // A type with no definition gets priority 0, so it sorts among the priority-0 types.
        return def.map(PluginTypeDefinition::priority).orElse(0);
    }
}
