/*
 * Handles panel requests on the server. Each request is first throttled per player through a
 * shared tick map, then checked and applied to the player's inventory. Every return path replies
 * with a result payload on the same context. Install and uninstall share one throttle entry per
 * player, so an install followed by an uninstall within five ticks is refused.
 */
package org.dramelio.modularshootpanel.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.dramelio.modularshoot.ModularShootAPI;
import org.dramelio.modularshoot.plugin.PluginInstallService;
import org.dramelio.modularshoot.plugin.UninstallResult;
import org.dramelio.modularshootpanel.network.InstallRequestPacket;
import org.dramelio.modularshootpanel.network.InstallResultPacket;
import org.dramelio.modularshootpanel.network.UninstallRequestPacket;
import org.dramelio.modularshootpanel.network.UninstallResultPacket;

/**
 * 安装/卸载请求的服务端处理器。两个入口：
 *  - handleInstall：把 creativePluginStack/preferredTypeId/gunUuid 交给 ModularShootAPI.installPlugin；
 *  - handleUninstall：把 gunUuid/pluginUuid 交给 ModularShootAPI.uninstallPlugin。
 *
 * 防作弊设计：
 *  - creative 模式的物品只相信 packet 字段，其他模式只信服务端光标上持有的物品；
 *  - gunUuid 的查找全走 player.getInventory()，不接受客户端声称的槽位坐标。
 *
 * 结果通过 IPayloadContext.reply 回传客户端。
 */
public final class PanelRequestProcessor {

    /** 连点请求的节流窗口（tick）。 */
    static final int THROTTLE_TICKS = 5;

    /** uuid → 上次请求 tick，定时清理防止长期累积。 */
    private static final Map<UUID, Long> LAST_REQUEST_TICK = new HashMap<>();

    private PanelRequestProcessor() {
    }

    public static void handleInstall(ServerPlayer player, InstallRequestPacket payload, IPayloadContext ctx) {
        long now = player.level().getGameTime();
        // A player with no entry defaults to -THROTTLE_TICKS, so at game time 0 the gap is
        // 0-(-5)=5, which is not below 5, and the first request passes.
        long last = LAST_REQUEST_TICK.getOrDefault(player.getUUID(), (long) -THROTTLE_TICKS);
        // A request is refused when now - last < 5. With last=100, now=103 gives 3 and is refused;
        // now=105 gives 5 and passes. A refused request leaves the stored tick unchanged.
        if (PanelLogic.isThrottled(last, now)) {
            ctx.reply(new InstallResultPacket(false, Component.translatable("modularshootpanel.error.too_fast")));
            return;
        }
        // The tick is stored before any validation, so a request that later fails still opens a
        // new five-tick window.
        LAST_REQUEST_TICK.put(player.getUUID(), now);
        // 条目超过 64 个时剔除 200 tick 以前的条目，避免长期累积。
        if (LAST_REQUEST_TICK.size() > 64) {
            // At now=1000, an entry at 799 (gap 201) is dropped and one at 800 (gap 200) is kept.
            LAST_REQUEST_TICK.entrySet().removeIf(e -> now - e.getValue() > 200L);
        }

        RegistryAccess access = player.registryAccess();
        // Outside creative, a stack sent by the client is ignored; only the server-side cursor
        // stack counts.
        boolean useReported = player.isCreative();
        Optional<ItemStack> materialOpt = PanelLogic.resolveMaterial(useReported, payload.creativePluginStack(), player.containerMenu.getCarried());
        // Reached only when a creative player's packet omitted the stack, because the other branch
        // always wraps the carried stack.
        if (materialOpt.isEmpty()) {
            ctx.reply(new InstallResultPacket(false, Component.translatable("modularshootpanel.install.error.not_plugin")));
            return;
        }
        ItemStack materialStack = materialOpt.get();
        // Also rejects any stack whose count is not exactly 1, such as a cursor holding two
        // plugins.
        if (!ModularShootAPI.isPlugin(materialStack, access) || materialStack.getCount() != 1) {
            ctx.reply(new InstallResultPacket(false, Component.translatable("modularshootpanel.install.error.not_plugin")));
            return;
        }

        // Matches the gun by instance UUID in the main inventory list and takes the first matching
        // index.
        OptionalInt slotOpt = PanelLogic.locateGunSlot(player.getInventory().items, payload.gunUuid());
        if (slotOpt.isEmpty()) {
            ctx.reply(new InstallResultPacket(false, Component.translatable("modularshootpanel.install.error.gun_not_found")));
            return;
        }

        ItemStack gun = player.getInventory().getItem(slotOpt.getAsInt());
        // An absent preferred type id is passed as null.
        PluginInstallService.InstallResult result = ModularShootAPI.installPlugin(gun, materialStack, player, payload.preferredTypeId().orElse(null));
        if (result.success()) {
            player.getInventory().setItem(slotOpt.getAsInt(), result.installedGun());
            // 非创造模式：消耗光标上持有的插件。
            if (!useReported) {
                // Creative installs leave the cursor alone, since the material came from the
                // packet.
                player.containerMenu.setCarried(ItemStack.EMPTY);
            }
            ctx.reply(new InstallResultPacket(true, Component.translatable("modularshootpanel.install.success")));
        } else {
            // 优先使用 API 返回的文本；fallback 到通用错误文案，避免客户端无提示。
            ctx.reply(new InstallResultPacket(false, result.errorMessage().orElse(Component.translatable("modularshootpanel.install.error.generic"))));
        }
    }

    /**
     * Uses the same throttle and gun lookup as handleInstall, sharing its tick map; no material is
     * read.
     */
    public static void handleUninstall(ServerPlayer player, UninstallRequestPacket payload, IPayloadContext ctx) {
        long now = player.level().getGameTime();
        long last = LAST_REQUEST_TICK.getOrDefault(player.getUUID(), (long) -THROTTLE_TICKS);
        if (PanelLogic.isThrottled(last, now)) {
            ctx.reply(new UninstallResultPacket(false, Component.translatable("modularshootpanel.error.too_fast")));
            return;
        }
        LAST_REQUEST_TICK.put(player.getUUID(), now);
        if (LAST_REQUEST_TICK.size() > 64) {
            LAST_REQUEST_TICK.entrySet().removeIf(e -> now - e.getValue() > 200L);
        }

        OptionalInt slotOpt = PanelLogic.locateGunSlot(player.getInventory().items, payload.gunUuid());
        if (slotOpt.isEmpty()) {
            ctx.reply(new UninstallResultPacket(false, Component.translatable("modularshootpanel.uninstall.error.not_gun")));
            return;
        }

        ItemStack gun = player.getInventory().getItem(slotOpt.getAsInt());
        UninstallResult result = ModularShootAPI.uninstallPlugin(gun, payload.pluginUuid(), player, false, true);
        if (result.success()) {
            player.getInventory().setItem(slotOpt.getAsInt(), gun);
            ctx.reply(new UninstallResultPacket(true, Component.translatable("modularshootpanel.uninstall.success")));
        } else {
            String key;
            switch (result.reason()) {
                case LOCKED -> key = "modularshootpanel.uninstall.error.locked";
                case WOULD_OVERFLOW -> key = "modularshootpanel.uninstall.error.overflow";
                case UUID_NOT_FOUND -> key = "modularshootpanel.uninstall.error.not_found";
                case CANCELED -> key = "modularshootpanel.uninstall.error.canceled";
                // Any other reason reuses the key that is also sent when the gun UUID is not
                // found.
                default -> key = "modularshootpanel.uninstall.error.not_gun";
            }
            ctx.reply(new UninstallResultPacket(false, Component.translatable(key)));
        }
    }
}
