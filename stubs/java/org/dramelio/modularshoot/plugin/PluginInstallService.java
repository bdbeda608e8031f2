// Stand-in for ModularShoot's PluginInstallService: installs plugins on guns and takes them off.
package org.dramelio.modularshoot.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.dramelio.modularshoot.ModularShootAPI;
import org.dramelio.modularshoot.component.GunData;
import org.dramelio.modularshoot.component.ModularShootDataComponents;
import org.dramelio.modularshoot.component.PluginData;
import org.dramelio.modularshoot.component.PluginInstance;
import org.dramelio.modularshoot.item.ModularShootItems;

/** Install and uninstall rules; {@link ModularShootAPI} calls these. */
public final class PluginInstallService {

    /** On success, {@code installedGun} is a new gun stack carrying the plugin. */
    public record InstallResult(boolean success, ItemStack installedGun, Optional<Component> errorMessage) {

        static InstallResult ok(ItemStack gun) {
            return new InstallResult(true, gun, Optional.empty());
        }

        static InstallResult error(String key) {
            return new InstallResult(false, ItemStack.EMPTY, Optional.of(Component.translatable(key)));
        }
    }

    private PluginInstallService() {}

    /** Installs the material's plugin on a copy of the gun; neither input stack is changed. */
    public static InstallResult install(ItemStack gun, ItemStack material, RegistryAccess access,
                                        @Nullable ResourceLocation preferredType) {
        if (!ModularShootAPI.isGun(gun, access)) return InstallResult.error("modularshoot.install.error.not_gun");
        if (!ModularShootAPI.isPlugin(material, access)) return InstallResult.error("modularshoot.install.error.not_plugin");

        ResourceLocation pluginId = material.get(ModularShootDataComponents.PLUGIN_DATA).pluginId();
        PluginDefinition def = ModularShootAPI.getPluginDefinition(access, pluginId).orElseThrow();
        GunData data = gun.get(ModularShootDataComponents.GUN_DATA);
        Map<ResourceLocation, Integer> slots = ModularShootAPI.getEffectiveSlots(gun, access);

        // The preferred type wins when the plugin fits it and it has room; else the first fitting type with room.
        ResourceLocation chosen = null;
        if (preferredType != null && def.types().contains(preferredType) && hasRoom(data, slots, preferredType)) {
            chosen = preferredType;
        } else {
            for (ResourceLocation type : def.types()) {
                if (hasRoom(data, slots, type)) {
                    chosen = type;
                    break;
                }
            }
        }
        if (chosen == null) {
            boolean fitsAny = def.types().stream().anyMatch(slots::containsKey);
            return InstallResult.error(fitsAny ? "modularshoot.install.error.no_room"
                    : "modularshoot.install.error.no_fitting_type");
        }

        List<PluginInstance> plugins = new ArrayList<>(data.plugins());
        plugins.add(new PluginInstance(UUID.randomUUID(), pluginId, chosen, false));
        ItemStack result = gun.copy();
        result.set(ModularShootDataComponents.GUN_DATA, new GunData(data.gunId(), data.gunInstanceUuid(), plugins));
        return InstallResult.ok(result);
    }

    /** Takes the plugin off the gun stack itself, optionally giving its item to the player. */
    public static UninstallResult uninstall(ItemStack gun, UUID pluginUuid, Player player, boolean force, boolean giveItem) {
        if (!ModularShootAPI.isGun(gun, player.registryAccess())) return UninstallResult.failure(UninstallResult.Reason.NOT_A_GUN);
        GunData data = gun.get(ModularShootDataComponents.GUN_DATA);
        PluginInstance target = data.plugins().stream()
                .filter(p -> p.instanceUuid().equals(pluginUuid)).findFirst().orElse(null);
        if (target == null) return UninstallResult.failure(UninstallResult.Reason.UUID_NOT_FOUND);
        if (target.locked() && !force) return UninstallResult.failure(UninstallResult.Reason.LOCKED);

        // Item first: a full inventory leaves inventory and gun as they were.
        if (giveItem) {
            ItemStack item = ModularShootItems.PLUGIN_ITEM.get().getDefaultInstance();
            item.set(ModularShootDataComponents.PLUGIN_DATA, new PluginData(target.pluginId()));
            if (!player.getInventory().add(item)) return UninstallResult.failure(UninstallResult.Reason.WOULD_OVERFLOW);
        }
        List<PluginInstance> plugins = new ArrayList<>(data.plugins());
        plugins.remove(target);
        gun.set(ModularShootDataComponents.GUN_DATA, new GunData(data.gunId(), data.gunInstanceUuid(), plugins));
        return UninstallResult.ok();
    }

    private static boolean hasRoom(GunData data, Map<ResourceLocation, Integer> slots, ResourceLocation type) {
        long installed = data.plugins().stream().filter(p -> p.installedTypeId().equals(type)).count();
        return installed < slots.getOrDefault(type, 0);
    }
}
