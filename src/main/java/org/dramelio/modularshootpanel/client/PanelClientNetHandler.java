package org.dramelio.modularshootpanel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.dramelio.modularshootpanel.network.InstallResultPacket;
import org.dramelio.modularshootpanel.network.UninstallResultPacket;

/**
 * 客户端接收安装 / 卸载结果包，并做客户端状态同步。
 * <p>
 * 安装失败时通过 {@link #lastPickupSlotIndex} 记录的源槽位，
 * 以一次 {@code PICKUP} 点击把 carried 物品放回原槽位。
 * </p>
 */
public final class PanelClientNetHandler {

    /** 拾取 carried 物品时的源 menu 槽位索引，{@code -1} 表示未记录。 */
    private static volatile int lastPickupSlotIndex = -1;

    /**
     * Static holder only; not instantiable.
     */
    private PanelClientNetHandler() {}

    // ── 供 PanelClientEvents 调用 ────────────────────────────────

    /**
     * 记录从物品栏拾取的源槽位索引（由 {@code onMouseButtonPressed} 写入），
     * 安装失败时用于把 carried 物品放回该槽位。
     */
    public static void setLastPickupSlot(int index) {
        // Written on the render thread; volatile so the result handler sees the latest index.
        lastPickupSlotIndex = index;
    }

    // ── 结果包处理 ────────────────────────────────────────────

    /**
     * 接收安装结果包。{@code payload.success()} 为 true 时清空 carried 物品并播放音效；
     * 结果文案统一走 action bar 通知。
     */
    public static void handleInstallResult(InstallResultPacket payload, IPayloadContext ctx) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;

        if (payload.success()) {
            // Carried is cleared locally because the server consumed the plugin on success.
            player.containerMenu.setCarried(ItemStack.EMPTY);
            TargetGunManager.getInstance().markDirty();
            // 安装成功时播放面板音效。
            PanelSound.playGunSlotSound(player,
                    TargetGunManager.getInstance().getTargetGun(player), PanelSound.INSTALL_SOUND_SLOT);
        } else {
            // 安装失败时把 carried 物品放回源槽位。
            int index = lastPickupSlotIndex;
            // One PICKUP click on the source slot puts the carried stack back. It is skipped when
            // nothing is carried or no slot was recorded.
            if (index >= 0 && !player.containerMenu.getCarried().isEmpty()
                    && mc.gameMode != null) {
                mc.gameMode.handleInventoryMouseClick(
                        player.containerMenu.containerId, index, 0, ClickType.PICKUP, player);
            }
            // Reset after every failure so a stale index is never reused. A successful install
            // leaves the index unchanged.
            lastPickupSlotIndex = -1;
        }

        // action bar 通知。
        player.displayClientMessage(payload.message(), true);
    }

    /**
     * 接收卸载结果包。{@code payload.success()} 为 true 时播放卸载音效；
     * 结果文案统一走 action bar 通知。
     */
    public static void handleUninstallResult(UninstallResultPacket payload, IPayloadContext ctx) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;

        if (payload.success()) {
            TargetGunManager.getInstance().markDirty();
            // 卸载成功时播放面板音效。
            PanelSound.playGunSlotSound(player,
                    TargetGunManager.getInstance().getTargetGun(player), PanelSound.UNINSTALL_SOUND_SLOT);
        }

        // action bar 通知。
        player.displayClientMessage(payload.message(), true);
    }
}
