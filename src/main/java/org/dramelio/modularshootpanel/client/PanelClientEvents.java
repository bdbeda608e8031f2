/*
 * Routes client screen events for the survival and creative inventory screens to the shoot panel.
 * Init and render rebuild the panel by reading the target gun from TargetGunManager, building a
 * PanelData snapshot and binding it to PanelUiHost. Render rebuilds only when the manager reports
 * dirty data or nothing is bound yet. Mouse presses, drags, releases and scrolls are first tested
 * against the panel. A hit can move the panel, collapse it, send an install or uninstall request
 * to the server, or pass the input to the UI; other input goes on to the screen. Drag state lives
 * in static fields: a press starts it and the next release clears it and saves the position.
 */
package org.dramelio.modularshootpanel.client;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.dramelio.modularshoot.ModularShootAPI;
import org.dramelio.modularshoot.component.PluginInstance;
import org.dramelio.modularshootpanel.ModularShootPanel;
import org.dramelio.modularshootpanel.client.ui.PanelUiHost;
import org.dramelio.modularshootpanel.network.InstallRequestPacket;
import org.dramelio.modularshootpanel.network.UninstallRequestPacket;

/**
 * 面板 UI 的所有客户端事件入口。
 * <p>
 * 包含：背包屏幕识别、面板数据重建、Post 阶段渲染与鼠标指针跟随物品、
 * 拖拽 / 滚动 / 点击分发，以及 Shift+中键目标枪选择。
 * {@link #bindDirty} 从 {@link TargetGunManager} 取目标枪，经 {@link PanelData#build}
 * 构建快照后交给 {@link PanelUiHost#bind}，渲染读 {@link PanelUiHost} 。
 * </p>
 */
@EventBusSubscriber(modid = ModularShootPanel.MODID, value = Dist.CLIENT)
public final class PanelClientEvents {

    /** 拖拽状态：当前是否正在拖动面板，以及拖拽开始时的鼠标与面板坐标。 */
    private static boolean dragging;
    /**
     * Mouse position at the press that began the drag. Each drag event measures its offset from
     * this point rather than adding up per-event deltas, so rounding errors do not build up.
     */
    private static double dragStartMouseX;
    private static double dragStartMouseY;
    /**
     * Panel origin at the press. The new origin is this value plus the current mouse offset from
     * the press.
     */
    private static int dragStartPanelX;
    private static int dragStartPanelY;

    private PanelClientEvents() {}

    /** 判断给定屏幕是否属于模组面板开放屏幕类型。 */
    private static boolean isPanelScreen(Screen screen) {
        // Uses instanceof, so subclasses of either screen also get the panel.
        return screen instanceof InventoryScreen || screen instanceof CreativeModeInventoryScreen;
    }

    // ── Init ───────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onInventoryScreenInit(ScreenEvent.Init.Post event) {
        // The panel screen and the player are both checked before any manager or UI call.
        if (!isPanelScreen(event.getScreen())) return;
        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        // 主手是枪则自动目标化，然后绑定 UI 数据
        ItemStack mainHand = player.getMainHandItem();
        // A gun in the main hand is offered as the target before the first bind, so opening the
        // inventory with a gun in hand shows that gun.
        if (ModularShootAPI.isGun(mainHand, player.registryAccess())) {
            TargetGunManager.getInstance().trySelectTarget(mainHand, player.registryAccess());
        }
        // The manager is ticked once here before binding, because onClientTick only ticks it on
        // ticks where a panel screen is already open.
        TargetGunManager.getInstance().tick(player);
        bindDirty(player);
    }

    // ── Render ──────────────────────────────────────────────────────────────

    /**
     * Post 阶段渲染：面板绘制在屏幕内容之上。数据重建通过
     * {@link TargetGunManager#consumeDirty()} 一次性标志触发。
     */
    @SubscribeEvent
    public static void onInventoryScreenRender(ScreenEvent.Render.Post event) {
        if (!isPanelScreen(event.getScreen())) return;
        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        // 数据变脏或尚未 bind 时重建 UI 绑定数据——两者共用一套 bind 逻辑。
        if (TargetGunManager.getInstance().consumeDirty() || !PanelUiHost.isDataBound()) {
            bindDirty(player);
        }

        // 渲染面板。
        PanelUiHost.render(event.getGuiGraphics(), event.getScreen(),
                event.getMouseX(), event.getMouseY(), event.getPartialTick());

        // 在面板之上重新绘制鼠标指针跟随物品（carried item）。
        ItemStack carried = player.containerMenu.getCarried();
        // The carried item is drawn again after the panel so it is not hidden under it.
        GuiGraphics gui = event.getGuiGraphics();
        if (!carried.isEmpty()) {
            // Offsetting by 8 centres the 16×16 item on the cursor. For example, a mouse at (100,
            // 60) draws the item at (92, 52).
            int fx = event.getMouseX() - 8;
            int fy = event.getMouseY() - 8;
            gui.renderItem(carried, fx, fy);
            gui.renderItemDecorations(Minecraft.getInstance().font, carried, fx, fy);
        }
    }

    // ── Client Tick ─────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        // Ticks the target manager only while a panel screen is open.
        if (player != null && isPanelScreen(mc.screen)) {
            TargetGunManager.getInstance().tick(player);
        }
    }

    /**
     * 取当前目标枪并同步重建 UI 绑定数据——{@link #onInventoryScreenInit} 和
     * {@link #onInventoryScreenRender} 共用入口。
     */
    private static void bindDirty(Player player) {
        // The target may be null. PanelData.build then returns null, and that null is what gets
        // bound.
        ItemStack gun = TargetGunManager.getInstance().getTargetGun(player);
        // bind needs a loaded UI, and the first init comes before any render has loaded it.
        PanelUiHost.ensureUi(player);
        // ensureUi must run before this bind, since on the first init no render has loaded the UI
        // yet.
        PanelUiHost.bind(player, PanelData.build(player, gun, player.registryAccess()));
    }

    // ── 拖拽 ────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onMouseDragged(ScreenEvent.MouseDragged.Pre event) {
        // While dragging, the event is cancelled so the screen underneath gets no drag.
        if (isDragging()) {
            event.setCanceled(true);
            double dx = event.getMouseX() - dragStartMouseX;
            double dy = event.getMouseY() - dragStartMouseY;
            // The range is clamped to [0, width − panelWidth], and Math.max keeps that range valid
            // when the panel is wider than the screen, which pins the panel at 0. Example: the
            // press is at mouse x 200 with the panel at x 150, and the mouse is now at 230, giving
            // 180; on a 427-wide screen with a 120-wide panel, the upper bound is 307.
            int x = clamp((int) Math.round(dragStartPanelX + dx), 0,
                    Math.max(0, event.getScreen().width - PanelUiHost.getPanelWidth()));
            int y = clamp((int) Math.round(dragStartPanelY + dy), 0,
                    Math.max(0, event.getScreen().height - PanelUiHost.getPanelHeight()));
            // Only changes the in-memory value; the release handler saves it once per drag.
            PanelConfig.setPosition(x, y);
            return;
        }
        // 非面板拖动时交给 UI 处理。
        if (PanelUiHost.mouseDragged(event.getMouseX(), event.getMouseY(),
                event.getMouseButton(), event.getDragX(), event.getDragY())) {
            event.setCanceled(true);
        }
    }

    // ── 滚轮 ───────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
        // 鼠标在面板覆盖区域上时取消事件防止背景滚动，并把滚动交给 UI。
        if (!PanelUiHost.isOverPanel(event.getMouseX(), event.getMouseY())) return;
        // Cancelled before delegating, so the background never scrolls under the panel, whether or
        // not the UI uses the scroll.
        event.setCanceled(true);
        PanelUiHost.mouseScrolled(event.getMouseX(), event.getMouseY(),
                event.getScrollDeltaX(), event.getScrollDeltaY());
    }

    // ── 鼠标按键 ────────────────────────────────────────────────────────────

    /**
     * 鼠标按键分发：Shift+中键选择目标枪；左键在面板上按区域分发
     * （切换按钮→折叠，标题栏→拖拽，槽位→卸载，其余交给 UI 或拖拽）；
     * 面板外的左键记录拾取槽位。
     */
    @SubscribeEvent
    public static void onMouseButtonPressed(ScreenEvent.MouseButtonPressed.Pre event) {
        Screen screen = event.getScreen();
        Player player = Minecraft.getInstance().player;
        if (player == null || !isPanelScreen(screen)) return;

        int button = event.getButton();
        double mx = event.getMouseX();
        double my = event.getMouseY();

        // ── Shift+中键：悬停物品作为目标枪 ──────────────────────
        if (button == 2 && Screen.hasShiftDown() && screen instanceof AbstractContainerScreen<?> acs) {
            Slot slot = findHoveredSlot(acs, mx, my);
            if (slot != null
                    && ModularShootAPI.isGun(slot.getItem(), player.registryAccess())
                    && TargetGunManager.getInstance().trySelectTarget(slot.getItem(), player.registryAccess())) {
                // The event is cancelled only when a gun was picked. A Shift+middle press that
                // selects nothing still returns here but goes on to the screen.
                event.setCanceled(true);
                player.displayClientMessage(Component.translatable(
                        "modularshootpanel.target.selected", slot.getItem().getHoverName()), true);
            }
            return;
        }

        // ── 仅左键处理 ─────────────────────────────────────────
        if (button != 0) return;

        // ── 面板上的点击分发 ─────────────────────────────────────
        if (PanelUiHost.isOverPanel(mx, my)) {
            // Any left press over the panel is cancelled so the slots underneath do not react. The
            // checks below run in a fixed order and the first match wins.
            event.setCanceled(true);

            // 切换按钮：折叠/展开
            if (PanelUiHost.isOverToggle(mx, my)) {
                PanelUiHost.toggleCollapsed();
                return;
            }

            // 标题栏：拖拽
            if (PanelUiHost.isOverHeader(mx, my)) {
                startDragging(mx, my);
                return;
            }

            // 槽位按钮：卸载（经 UI 命中测试查找槽位）
            UIElement slot = PanelUiHost.getSlotAt(mx, my);
            if (slot != null) {
                PluginInstance inst = PanelUiHost.getPluginForSlot(slot);
                ItemStack gun = TargetGunManager.getInstance().getTargetGun(player);
                UUID targetUuid = TargetGunManager.getInstance().getTargetUuid();
                // An uninstall is sent only when the plugin, target gun and target UUID are all
                // known and the plugin is not locked. Otherwise the click is still consumed, and
                // no request is sent.
                if (inst != null && gun != null && targetUuid != null
                        && !ModularShootAPI.isPluginLocked(gun, inst.instanceUuid())) {
                    PacketDistributor.sendToServer(
                            new UninstallRequestPacket(targetUuid, inst.instanceUuid()));
                }
                return;
            }

            // 其他点击：若 UI 处理则结束。
            if (PanelUiHost.mouseClicked(mx, my, button)) {
                return;
            }

            // 其他面板区域：开始拖拽
            startDragging(mx, my);
            return;
        }

        // 从背包槽位拾取记录：只有当「当前有悬停槽位 ∧ 空手 ∧ 槽位非空」
        // 才写入拾取槽位索引，供安装失败时把物品放回原槽位。
        if (screen instanceof AbstractContainerScreen<?> acs) {
            Slot hovered = findHoveredSlot(acs, mx, my);
            if (hovered != null
                    && player.containerMenu.getCarried().isEmpty()
                    && !hovered.getItem().isEmpty()) {
                PanelClientNetHandler.setLastPickupSlot(hovered.index);
            }
        }
    }

    // ── 鼠标释放 ────────────────────────────────────────────────────────────

    /**
     * 鼠标释放分发：结束面板拖拽并保存位置，否则交给 {@link PanelUiHost}；
     * 手持插件在安装区域上释放时向服务器发送安装请求。
     */
    @SubscribeEvent
    public static void onMouseButtonReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        Player player = Minecraft.getInstance().player;
        if (player == null || !isPanelScreen(event.getScreen())) return;

        // A drag release saves the config once and is not forwarded to the UI. Only non-drag
        // releases reach PanelUiHost.
        if (isDragging()) {
            stopDragging();
            PanelConfig.save();
        } else {
            PanelUiHost.mouseReleased(event.getMouseX(), event.getMouseY(), event.getButton());
        }

        double mx = event.getMouseX();
        double my = event.getMouseY();

        // ── 手持插件释放到安装区域 → 服务器安装 ──────────────────
        ItemStack carried = player.containerMenu.getCarried();
        // The install check runs after the drag handling on every release, not only on releases
        // that did not end a drag.
        if (!carried.isEmpty() && ModularShootAPI.isPlugin(carried, player.registryAccess())) {
            UUID targetUuid = TargetGunManager.getInstance().getTargetUuid();
            // With no target the event is not cancelled, so the game places or drops the carried
            // item as usual.
            if (targetUuid == null) return;

            // 通过 UI 命中测试查找释放位置所在的区域容器。
            UIElement container = PanelUiHost.getContainerAt(mx, my);
            if (container == null) return; // 不在任何区域上释放，返回让原版处理

            // 确认区域，取消原版行为防止掉地上
            event.setCanceled(true);
            // May be null, which is sent as an empty Optional, so the request then names no area
            // type.
            ResourceLocation preferredTypeId = PanelUiHost.getTypeForContainer(container);

            // 创造模式：将插件物品副本附加到请求。
            boolean creative = player.isCreative();
            // Only creative mode attaches a copy of the carried stack, so the packet does not
            // share the menu's mutable stack. Survival sends an empty Optional.
            PacketDistributor.sendToServer(new InstallRequestPacket(
                    targetUuid, Optional.ofNullable(preferredTypeId),
                    creative ? Optional.of(carried.copy()) : Optional.empty()));
        }
    }

    // ── 辅助方法 ────────────────────────────────────────────────────────────

    /** 通过标准 18×18 槽位矩形测试找到指定屏幕坐标处的背包槽位。 */
    private static Slot findHoveredSlot(AbstractContainerScreen<?> acs, double mx, double my) {
        // Returns the first active slot hit, or null if none. Slot coordinates are relative to the
        // screen's GUI origin.
        for (Slot slot : acs.getMenu().slots) {
            if (!slot.isActive()) continue;
            // The −1 offset with an 18×18 box covers the 16×16 item area plus a one-pixel border
            // on each side.
            int x = acs.getGuiLeft() + slot.x - 1;
            int y = acs.getGuiTop() + slot.y - 1;
            if (PanelGeometry.hitTest(mx, my, x, y, 18, 18)) return slot;
        }
        return null;
    }

    private static void startDragging(double mx, double my) {
        dragStartMouseX = mx;
        dragStartMouseY = my;
        // Reads the panel's current on-screen origin, which may be the default placement rather
        // than a configured position.
        dragStartPanelX = PanelUiHost.getCurrentPanelX();
        dragStartPanelY = PanelUiHost.getCurrentPanelY();
        dragging = true;
    }

    private static void stopDragging() {
        dragging = false;
    }

    private static boolean isDragging() {
        return dragging;
    }

    /**
     * When min exceeds max the result is min. Callers here pass max ≥ 0 = min.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
