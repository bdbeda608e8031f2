// Stand-in for ModularShoot's ModularShootAPI: the static entry points other mods call.
package org.dramelio.modularshoot;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.dramelio.modularshoot.component.GunData;
import org.dramelio.modularshoot.component.ModularShootDataComponents;
import org.dramelio.modularshoot.component.PluginData;
import org.dramelio.modularshoot.component.PluginInstance;
import org.dramelio.modularshoot.plugin.PluginDefinition;
import org.dramelio.modularshoot.plugin.PluginInstallService;
import org.dramelio.modularshoot.plugin.PluginTypeDefinition;
import org.dramelio.modularshoot.plugin.UninstallResult;
import org.dramelio.modularshoot.registry.ModularShootRegistries;
import org.dramelio.modularshoot.registry.gun.GunDefinition;
import org.dramelio.modularshoot.registry.gun.GunRegistry;

/** Queries on gun and plugin stacks and definitions, plus install and uninstall; a gun or plugin counts only when registered. */
public final class ModularShootAPI {

    private ModularShootAPI() {}

    public static boolean isGun(ItemStack stack, RegistryAccess access) {
        return getGunData(stack).flatMap(d -> GunRegistry.getGun(access, d.gunId())).isPresent();
    }

    public static boolean isPlugin(ItemStack stack, RegistryAccess access) {
        PluginData data = stack.get(ModularShootDataComponents.PLUGIN_DATA);
        return data != null && getPluginDefinition(access, data.pluginId()).isPresent();
    }

    public static Optional<GunData> getGunData(ItemStack stack) {
        return Optional.ofNullable(stack.get(ModularShootDataComponents.GUN_DATA));
    }

    public static List<PluginInstance> getInstalledPlugins(ItemStack gun) {
        return getGunData(gun).map(GunData::plugins).orElse(List.of());
    }

    public static boolean isPluginLocked(ItemStack gun, UUID instanceUuid) {
        return getInstalledPlugins(gun).stream()
                .anyMatch(p -> p.instanceUuid().equals(instanceUuid) && p.locked());
    }

    /** Plugin type id → capacity from the gun's definition; empty when the gun is unknown. */
    public static Map<ResourceLocation, Integer> getEffectiveSlots(ItemStack gun, RegistryAccess access) {
        return getGunData(gun).flatMap(d -> GunRegistry.getGun(access, d.gunId()))
                .map(GunDefinition::slots).orElse(Map.of());
    }

    public static Optional<PluginDefinition> getPluginDefinition(RegistryAccess access, ResourceLocation pluginId) {
        return access.registryOrThrow(ModularShootRegistries.PLUGINS).getOptional(pluginId);
    }

    public static Optional<PluginTypeDefinition> getPluginTypeDefinition(RegistryAccess access, ResourceLocation typeId) {
        return access.registryOrThrow(ModularShootRegistries.PLUGIN_TYPES).getOptional(typeId);
    }

    /** See {@link PluginInstallService#install}; the caller consumes the material. */
    public static PluginInstallService.InstallResult installPlugin(ItemStack gun, ItemStack material, Player player,
                                                                   @Nullable ResourceLocation preferredType) {
        return PluginInstallService.install(gun, material, player.registryAccess(), preferredType);
    }

    /** See {@link PluginInstallService#uninstall}; changes the gun stack itself. */
    public static UninstallResult uninstallPlugin(ItemStack gun, UUID pluginUuid, Player player, boolean force, boolean giveItem) {
        return PluginInstallService.uninstall(gun, pluginUuid, player, force, giveItem);
    }
}
