/*
 * Hosts one LDLib2 panel in static fields. It loads the panel lazily from an XML resource, fills
 * it with the target gun and per-area plugin slots, positions and draws it every frame, and
 * forwards mouse input to it. Each frame, render calls ensureUi, then ensureUiInitialized, then
 * applyPosition, then updateContainerHighlight, and only then draws. bind rebuilds the category
 * containers by cloning a template taken from the XML. It also fills two identity maps, container
 * to type and slot to plugin, which the hit-test lookups read. bind does nothing until ensureUi
 * has produced a tree. invalidate resets all static state, so the next call reloads everything.
 */
package org.dramelio.modularshootpanel.client.ui;

import com.lowdragmc.lowdraglib2.gui.ColorPattern;
import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;
import com.lowdragmc.lowdraglib2.gui.ui.elements.TextElement;
import com.lowdragmc.lowdraglib2.utils.XmlUtils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.w3c.dom.Document;
import org.dramelio.modularshoot.ModularShootAPI;
import org.dramelio.modularshoot.component.ModularShootDataComponents;
import org.dramelio.modularshoot.component.PluginData;
import org.dramelio.modularshoot.component.PluginInstance;
import org.dramelio.modularshoot.item.ModularShootItems;
import org.dramelio.modularshootpanel.ModularShootPanel;
import org.dramelio.modularshootpanel.client.PanelConfig;
import org.dramelio.modularshootpanel.client.PanelData;
import org.dramelio.modularshootpanel.client.PanelUiDataBridge;
import org.dramelio.modularshootpanel.client.TargetGunManager;

/**
 * LDLib2 UI 实例宿主：持有面板唯一的 {@link ModularUI}（由 panel.xml 描述的 UIElement 树）。
 *
 * <h2>设计要点</h2>
 * <ul>
 *   <li>面板 UI 用 LDLib2 XML/DOM 描述。</li>
 *   <li>本类负责把数据写入 ItemSlot.setItem(...)，以及动态增删模块分类容器。</li>
 * </ul>
 *
 * <h2>生命周期</h2>
 * <ul>
 *   <li>懒初始化：{@link #ensureUi(Player)} 第一次需要时从 {@link #PANEL_XML} 资源加载 DOM；</li>
 *   <li>绑定数据：{@link #bind(Player, PanelData)} 把数据灌入 ItemSlot；</li>
 *   <li>渲染：{@link #render(GuiGraphics, Screen, int, int, float)} 每帧调用；负责计算位置并渲染；</li>
 *   <li>重置：{@link #invalidate()} 重置内部引用，之后需重新加载并 bind。</li>
 * </ul>
 *
 * <p>线程：仅客户端渲染线程使用；不跨线程访问 UIElement。
 */
@OnlyIn(Dist.CLIENT)
public final class PanelUiHost {

    // ===== 资源 =====

    /** 整个面板 XML 资源路径；如果加载失败，使用占位模式（见 {@link #buildPlaceholderUI()}）。 */
    public static final ResourceLocation PANEL_XML =
            ResourceLocation.parse("modularshootpanel:xml/panel.xml");

    /** 根元素 id（在 panel.xml 中以 {@code id="panel_root"} 命名）。 */
    private static final String ROOT_ID = "panel_root";

    /** 面板默认宽度（布局前使用）。 */
    public static final int PANEL_WIDTH = 78;
    /** 面板高度 fallback（panel.xml 未布局时使用）。 */
    public static final int FALLBACK_PANEL_HEIGHT = 20;

    /** 关键子 id 清单。 */
    private static final String GUN_SLOT_ID = "gun_slot";
    private static final String GUN_NAME_ID = "gun_name";
    /**
     * This id is also listed in STATIC_CONTAINER_IDS. rebuildCategoryContainers detaches it once
     * as the clone template and skips it in its static-removal loop.
     */
    private static final String TEMPLATE_ID = "type_accessory";

    /** 静态容器 id（XML 中写死的类别） */
    private static final String[] STATIC_CONTAINER_IDS = {"type_barrel", "type_accessory", "type_magic"};

    // ===== 内部状态 =====

    /** 每帧渲染用的 ModularUI。 */
    @Nullable
    private static ModularUI ui;

    /** 指向 panel_root 面板元素，用于子 id 查询。 */
    @Nullable
    private static UIElement root;

    /** UI 对象（包装元素 + XML 样式表），保持引用。 */
    @Nullable
    private static UI uiObject;

    /** 是否尝试过初始化。 */
    private static boolean initAttempted;

    /** 是否成功加载过 panel.xml。 */
    private static boolean templateLoaded;

    /** 动态分类容器 → 当前类型（用于 hitTest 识别插件投放目标）。 */
    private static final Map<UIElement, ResourceLocation> CONTAINER_TYPES = new IdentityHashMap<>();

    /** 槽位 → 插件实例。 */
    private static final Map<UIElement, PluginInstance> SLOT_PLUGINS = new IdentityHashMap<>();

    /** 当前已创建的动态容器列表。 */
    private static final List<UIElement> DYNAMIC_CONTAINERS = new ArrayList<>();

    /** 分类容器模板（从 XML 中提取，用于克隆）。 */
    @Nullable
    private static UIElement categoryTemplate;

    /** 当前面板在屏幕上的位置（用于输入事件判定）。 */
    private static int currentPanelX;
    /**
     * Last position written by applyPosition. Each frame compares against it to skip re-layout,
     * and invalidate sets it to -1 so the reloaded root is positioned again.
     */
    private static int currentPanelY;

    /** 当前持有面板 UIElement 的 Screen（用于切屏后重新初始化）。 */
    @Nullable
    private static Screen initializedScreen;

    /** 当前被拖放高亮的容器（null=无）。 */
    @Nullable
    private static UIElement highlightedContainer;

    /** 高亮前的原始背景纹理（用于恢复）。 */
    @Nullable
    private static IGuiTexture savedContainerBackground;

    /** 面板是否折叠（仅显示标题栏）。 */
    private static boolean collapsed;

    /** 是否已经 bind 过一份 PanelData（含无目标枪的空态）。 */
    private static boolean dataBound;

    /** 上次 UI 初始化（{@link ModularUI#setScreenAndInit}）时的屏幕尺寸，尺寸改变时需重新布局。 */
    private static int initializedWidth;
    /**
     * Together with initializedScreen, these decide whether ensureUiInitialized must run
     * setScreenAndInit again. applyPosition also updates them after its own re-layout.
     */
    private static int initializedHeight;

    /**
     * Holds only static members; it is never instantiated.
     */
    private PanelUiHost() {}

    // =========================================================================
    // 初始化
    // =========================================================================

    /**
     * 首次调用：从 {@link #PANEL_XML} 加载 UI 模板。
     * 懒加载入口，多次调用幂等。
     */
    public static void ensureUi(@Nullable Player player) {
        if (initAttempted) return;
        // Set before the load attempt, so a failing XML is tried once rather than every frame;
        // only invalidate clears it.
        initAttempted = true;

        try {
            Document doc = XmlUtils.loadXml(PANEL_XML);
            // A null document is only logged. Execution still reaches UI.of(doc), and any
            // RuntimeException thrown from there falls into the catch below.
            if (doc == null) {
                ModularShootPanel.LOGGER.warn("[PanelUiHost] panel.xml not found or unparseable: {}", PANEL_XML);
            }
            
            UI xmlUi = UI.of(doc);
            UIElement panelRoot = xmlUi.rootElement;
            
            UIElement wrapper = new UIElement();
            // The wrapper fills its parent at 100% by 100%, and the XML root sits inside it. The
            // absolute left/top written by applyPosition therefore place panel_root within that
            // full-size area.
            wrapper.getLayout().widthPercent(100).heightPercent(100);
            wrapper.addChild(panelRoot);
            
            // 在 wrapper 上沿用原 XML 的样式表；尺寸原样传递，不做默认居中处理
            uiObject = UI.of(wrapper, xmlUi.stylesheets, size -> size);

            ui = new ModularUI(uiObject, player);
            // root keeps the XML panel element, not the wrapper. Id lookups and hitTest in
            // isOverPanel therefore cover only the panel's own area.
            root = panelRoot;
            // A load counts as a real template only when the root element exists and carries a
            // non-empty id.
            templateLoaded = root != null && root.getId() != null && !root.getId().isEmpty();
            ModularShootPanel.LOGGER.info("[PanelUiHost] template loaded: root={} id={}", root != null, root != null ? root.getId() : null);
        } catch (RuntimeException e) {
            // 容错：XML 加载失败时使用一个最小渲染占位（避免客户端崩溃）
            ModularShootPanel.LOGGER.warn("[PanelUiHost] failed to load panel.xml, using placeholder", e);
            uiObject = buildPlaceholderUI();
            ui = new ModularUI(uiObject, player);
            // The placeholder root has none of the panel ids. selectLabel and selectSlot then
            // return empty, and the rebuild finds no category template and returns early.
            root = uiObject.rootElement;
            templateLoaded = false;
        }
    }

    /**
     * 是否成功加载了 panel.xml 模板（false = 占位 UI）。
     */
    public static boolean isTemplateLoaded() {
        return templateLoaded;
    }

    /** UI 是否已加载并就绪。 */
    public static boolean isBound() {
        // True as soon as ensureUi produced a tree, including the placeholder, even before any
        // data is bound.
        return ui != null && root != null;
    }

    // =========================================================================
    // 数据绑定
    // =========================================================================

    /**
     * 把 PanelData 灌入 UI 各槽位（枪槽设枪；动态分类容器设插件）。
     * <p>幂等（每个槽位直接 setItem 覆盖，分类容器整体重建）。
     *
     * @param player 用于尝试获取目标枪 ItemStack（{@link TargetGunManager#getTargetGun(Player)}）
     * @param data 面板数据；null 表示"无目标枪"——显示占位文本
     */
    public static void bind(@Nullable Player player, @Nullable PanelData data) {
        if (ui == null || root == null) {
            // Happens when bind runs before ensureUi; nothing is written and dataBound stays
            // false.
            ModularShootPanel.LOGGER.info("[PanelUiHost] bind skipped (ui={}, root={})", ui != null, root != null);
            return;
        }
        // 记录一下传入的 PanelData 详情
        if (data != null) {
            // Used only for logging here; rebuildCategoryContainers calls collectAreas again on
            // the same data.
            List<PanelUiDataBridge.PanelAreaBinding> areas = PanelUiDataBridge.collectAreas(data);
            ModularShootPanel.LOGGER.info("[PanelUiHost] binding data: areas={} rows={}",
                    areas.size(), data.rows().size());
            for (var a : areas) {
                ModularShootPanel.LOGGER.info("[PanelUiHost]   area {} installed={} capacity={}",
                        a.typeId(), a.installed(), a.capacity());
            }
        } else {
            ModularShootPanel.LOGGER.info("[PanelUiHost] binding data: null (no target gun)");
        }
        // 标题
        selectLabel("panel_title").ifPresent(l -> l.setValue(Component.translatable("modularshootpanel.panel.title")));

        if (data == null) {
            // 空态：清容器（含 XML 中的示例容器），显示占位提示文本
            rebuildCategoryContainers(new PanelData(Component.literal(""), List.of(), List.of()));
            selectLabel(GUN_NAME_ID).ifPresent(l -> l.setValue(Component.translatable("modularshootpanel.panel.empty.hint")));
            selectSlot(GUN_SLOT_ID).ifPresent(slot -> slot.setItem(ItemStack.EMPTY));
            // The empty state also counts as bound, so isDataBound reports true for the
            // no-target-gun case too.
            dataBound = true;
            return;
        }

        // 枪名
        selectLabel(GUN_NAME_ID).ifPresent(l -> l.setValue(data.title()));

        // 尝试获取目标枪 ItemStack；找不到时显示空
        ItemStack gun = null;
        // Without a player, the gun slot shows an empty stack while the plugin containers are
        // still rebuilt.
        if (player != null) {
            gun = TargetGunManager.getInstance().getTargetGun(player);
        }
        // Null becomes ItemStack.EMPTY, and the result sits in a separate effectively-final
        // variable so the lambda below can capture it.
        ItemStack gunStack = gun != null ? gun : ItemStack.EMPTY;
        selectSlot(GUN_SLOT_ID).ifPresent(slot -> slot.setItem(gunStack));

        // 重新填入插件槽位：每个区域一个动态容器
        rebuildCategoryContainers(data);
        dataBound = true;
    }

    /**
     * 根据数据重建模块分类容器：移除静态容器，为每个区域动态创建容器。
     */
    private static void rebuildCategoryContainers(PanelData data) {
        // 清除之前动态创建的所有容器
        clearDynamicContainers();
        
        // 提取模板（如果还没提取），并将其从父元素移除
        if (categoryTemplate == null) {
            // Taken from the tree only once per UI lifetime. removeSelf detaches it, so later
            // lookups could not find it again; that is why it is cached and cleared only by
            // invalidate.
            categoryTemplate = root.selectId(TEMPLATE_ID).findFirst().orElse(null);
            if (categoryTemplate != null) {
                categoryTemplate.removeSelf();
            }
        }
        
        // 移除其余静态容器（XML 中写死的 barrel/magic）
        for (String staticId : STATIC_CONTAINER_IDS) {
            if (staticId.equals(TEMPLATE_ID)) continue;
            // The static containers exist only in the freshly loaded tree. On later rebuilds these
            // lookups find nothing, and the loop does nothing.
            root.selectId(staticId).findFirst().ifPresent(UIElement::removeSelf);
        }
        
        // 清除类型映射
        CONTAINER_TYPES.clear();
        // Both maps are cleared before the template check. When there is no template, getSlotAt
        // and getContainerAt find nothing rather than stale elements.
        SLOT_PLUGINS.clear();
        
        if (categoryTemplate == null) {
            ModularShootPanel.LOGGER.warn("[PanelUiHost] category template type_accessory not found");
            return;
        }
        ModularShootPanel.LOGGER.info("[PanelUiHost] category template found; rebuilding containers");

        // 为每个区域创建一个分类容器
        for (PanelUiDataBridge.PanelAreaBinding areaData : PanelUiDataBridge.collectAreas(data)) {
            
            // 克隆模板
            UIElement container = categoryTemplate.copy();
            // The id is built from the type's path. For example, a typeId whose path is barrel
            // yields the id type_barrel.
            container.setId("type_" + areaData.typeId().getPath());
            
            // The template's children are read by position: 0 is the name label, 1 is the count
            // label, 2 is the slot row. Each step checks size and type, so a differently shaped
            // template just skips that step.
            List<UIElement> children = container.getChildren();
            
            // 填充模块名
            if (children.size() > 0 && children.get(0) instanceof Label nameLabel) {
                nameLabel.setValue(areaData.name());
            }
            
            // 填充槽位计数
            if (children.size() > 1 && children.get(1) instanceof Label countLabel) {
                // Shows installed over capacity in gray. For example, installed 2 and capacity 4
                // renders as (2/4).
                countLabel.setValue(Component.literal(
                        "(" + areaData.installed() + "/" + areaData.capacity() + ")")
                        .withStyle(ChatFormatting.GRAY));
            }
            
            // 填充 slot 行
            if (children.size() > 2) {
                UIElement slotRow = children.get(2);
                
                // 移除示例 slot，记录模板
                UIElement slotTemplate = findSlotTemplate(slotRow);
                // The children are copied into a new list first, so removeSelf does not change the
                // list being iterated.
                List<UIElement> existingSlots = new ArrayList<>(slotRow.getChildren());
                for (UIElement existingSlot : existingSlots) {
                    existingSlot.removeSelf();
                }
                
                // 根据实际插件数量设置 slot
                if (slotTemplate != null) {
                    // One slot is created per installed plugin instance, not per capacity. An area
                    // with no plugins gets an empty row.
                    List<PluginInstance> typePlugins = PanelUiDataBridge.collectPlugins(data, areaData.typeId());
                    for (int i = 0; i < typePlugins.size(); i++) {
                        PluginInstance plugin = typePlugins.get(i);
                        ItemSlot slot = (ItemSlot) slotTemplate.copy();
                        slot.setItem(buildPluginStack(plugin.pluginId()));
                        // Slot ids combine the type path and index. For example, the second barrel
                        // plugin gets slot_barrel_1.
                        slot.setId("slot_" + areaData.typeId().getPath() + "_" + i);
                        slotRow.addChild(slot);
                        // The map is keyed by element identity, so getPluginForSlot only finds
                        // these exact copies.
                        SLOT_PLUGINS.put(slot, plugin);
                    }
                }
            }
            
            // 添加到面板
            UIElement panelContent = root.selectId("panel_content").findFirst().orElse(root);
            panelContent.addChild(container);
            
            // 记录类型映射
            CONTAINER_TYPES.put(container, areaData.typeId());
            // Tracked so the next rebuild or invalidate can detach every container created here.
            DYNAMIC_CONTAINERS.add(container);
            
            ModularShootPanel.LOGGER.info("[PanelUiHost] created container {} with {} slots",
                areaData.typeId(), SLOT_PLUGINS.size());
        }
    }
    
    /** 在 slot row 中定位 ItemSlot 模板（优先按 {@code item-slot} id，回退第一个 ItemSlot）。 */
    @Nullable
    private static UIElement findSlotTemplate(UIElement slotRow) {
        // The id lookup is tried first. The fallback scans all descendants of the row and keeps
        // only ItemSlot instances.
        UIElement byId = slotRow.selectId("item-slot").findFirst().orElse(null);
        if (byId != null) return byId;
        return slotRow.allChildrenStream()
                .filter(c -> c instanceof ItemSlot)
                .findFirst()
                .orElse(null);
    }
    
    /** 构造一个模块物品 ItemStack（写上 PLUGIN_DATA）。 */
    private static ItemStack buildPluginStack(ResourceLocation pluginId) {
        // Starts from the plugin item's default instance and sets PLUGIN_DATA to the given id, so
        // the slot shows that plugin.
        ItemStack stack = ModularShootItems.PLUGIN_ITEM.get().getDefaultInstance();
        stack.set(ModularShootDataComponents.PLUGIN_DATA.get(), new PluginData(pluginId));
        return stack;
    }

    private static Optional<Label> selectLabel(String id) {
        // Null-safe on root, and typed: elements with a matching id but another class are skipped.
        return root == null ? Optional.empty() : root.selectId(id, Label.class).findFirst();
    }

    private static Optional<ItemSlot> selectSlot(String id) {
        return root == null ? Optional.empty() : root.selectId(id, ItemSlot.class).findFirst();
    }
    
    /** 清除所有动态创建的分类容器。 */
    private static void clearDynamicContainers() {
        for (UIElement container : DYNAMIC_CONTAINERS) {
            // Only containers from this tracking list are detached. The XML template and static
            // containers are handled in rebuildCategoryContainers.
            container.removeSelf();
        }
        DYNAMIC_CONTAINERS.clear();
    }
    
    // =========================================================================
    // Slot 与容器反查
    // =========================================================================
    
    /** 反查鼠标位置命中的 ItemSlot；未命中返回 null。 */
    @Nullable
    public static UIElement getSlotAt(double mx, double my) {
        // The search walks an IdentityHashMap with no defined order. If slots overlapped, which
        // one wins would not be fixed.
        for (UIElement s : SLOT_PLUGINS.keySet()) {
            if (s.hitTest(mx, my) != null) return s;
        }
        return null;
    }

    /** 反查鼠标位置对应的类别容器；未命中返回 null。 */
    @Nullable
    public static UIElement getContainerAt(double mx, double my) {
        // Only dynamic category containers are registered here, so the static XML containers never
        // match.
        for (UIElement c : CONTAINER_TYPES.keySet()) {
            if (c.hitTest(mx, my) != null) return c;
        }
        return null;
    }

    /** 取槽位对应的插件实例（动态映射）；非插件槽返回 null。 */
    @Nullable
    public static PluginInstance getPluginForSlot(UIElement slot) {
        // Identity lookup: pass the element returned by getSlotAt, because an equal-looking copy
        // gives null.
        return SLOT_PLUGINS.get(slot);
    }

    /** 取容器对应的模块类型；非类别容器返回 null。 */
    @Nullable
    public static ResourceLocation getTypeForContainer(UIElement container) {
        return CONTAINER_TYPES.get(container);
    }

    // =========================================================================
    // 几何查询
    // =========================================================================

    /**
     * 鼠标是否在面板范围内。
     */
    public static boolean isOverPanel(double mx, double my) {
        if (root == null) return false;
        // Tests panel_root rather than the full-size wrapper, so only points over the panel itself
        // count.
        return root.hitTest(mx, my) != null;
    }

    /**
     * 鼠标是否在标题栏右侧 16px 的折叠按钮区域上。
     */
    public static boolean isOverToggle(double mx, double my) {
        if (root == null) return false;
        UIElement header = root.selectId("panel_header").findFirst().orElse(null);
        if (header == null) return false;
        double hx = header.getPositionX();
        double hy = header.getPositionY();
        double hw = header.getSizeWidth();
        double hh = header.getSizeHeight();
        // This checks the last 16 pixels of the header's width across its full height. For
        // example, a header at x 100 with width 78 makes x in [162, 178) count.
        return mx >= hx + hw - 16 && mx < hx + hw && my >= hy && my < hy + hh;
    }

    /** 鼠标是否在面板标题栏上（用于拖动判定）。 */
    public static boolean isOverHeader(double mx, double my) {
        if (root == null) return false;
        return root.selectId("panel_header").findFirst()
                .map(h -> h.hitTest(mx, my) != null).orElse(false);
    }

    /** 切换折叠/展开：折叠隐藏滚动区域只显示标题栏。 */
    public static void toggleCollapsed() {
        if (root == null) return;
        // The flag flips even when no panel_scroller exists, so isCollapsed can change without any
        // visual effect.
        collapsed = !collapsed;

        // 用 local stylesheet 控制滚动区显隐
        root.selectId("panel_scroller").findFirst().ifPresent(scroller -> {
            if (collapsed) {
                scroller.addLocalStylesheet("#panel_scroller { display: none; }");
            } else {
                // Clearing removes every local stylesheet on the scroller, not only the
                // display:none rule added above.
                scroller.clearLocalStylesheets();
            }
            // Marks the scroller's layout style dirty so the display change is picked up when the
            // layout is redone.
            scroller.markTaffyStyleDirty();
        });

        // 立即按当前 Screen 重新布局
        if (ui != null && initializedScreen != null) {
            // Re-layout happens only after render has bound a Screen. Before the first render, the
            // change shows on the first initialization.
            ui.setScreenAndInit(initializedScreen);
        }

        // 折叠按钮图标："-"/"+" 切换
        root.selectId("panel_toggle").findFirst().ifPresent(toggle -> {
            // The toggle may be either a Button or a Label. Any other element type keeps its
            // current text.
            if (toggle instanceof Button btn) {
                btn.setText(collapsed ? "+" : "-");
            } else if (toggle instanceof Label lbl) {
                lbl.setValue(Component.literal(collapsed ? "+" : "-"));
            }
        });
    }

    /** 面板是否处于折叠状态。 */
    public static boolean isCollapsed() {
        return collapsed;
    }

    /**
     * 构建占位 UI（XML 加载失败时使用）。
     */
    private static UI buildPlaceholderUI() {
        UIElement placeholderRoot = new UIElement();
        // Fills its parent like the normal wrapper, with one gray label that says the template is
        // missing.
        placeholderRoot.getLayout().widthPercent(100).heightPercent(100);
        TextElement hint = new Label()
                .setText(Component.literal("Panel UI template not ready - missing modularshootpanel:xml/panel.xml"))
                .textStyle(s -> s.textColor(ColorPattern.LIGHT_GRAY.color));
        placeholderRoot.addChildren(hint);
        return UI.of(placeholderRoot);
    }

    // =========================================================================
    // 渲染入口
    // =========================================================================

    /**
     * 每帧渲染入口。计算面板位置（默认贴 GUI 右侧外 +2px），再通过 {@link ModularUI#getWidget()} 渲染。
     */
    public static void render(GuiGraphics gui, Screen screen, int mouseX, int mouseY, float partialTick) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        
        // GUN_ONLY 模式下，无目标枪不渲染
        if (PanelConfig.getDisplayMode() == PanelConfig.DisplayMode.GUN_ONLY
                && TargetGunManager.getInstance().getTargetUuid() == null) {
            return;
        }
        
        ensureUi(player);
        // ensureUi always assigns ui on both paths; this only guards the null-player and
        // invalidated cases.
        if (ui == null) return;

        // 首次进屏 / 切屏 / resize 时重新初始化 UI
        ensureUiInitialized(screen);
        
        // 计算面板位置并写入 root 的 stylesheet
        if (root != null) applyPosition(screen);
        
        // 拖动高亮：光标持插件时高亮鼠标下的容器
        updateContainerHighlight(player, mouseX, mouseY);
        
        // Draws the whole ModularUI widget after positioning and highlighting, so this frame
        // already shows the updates.
        ui.getWidget().render(gui, mouseX, mouseY, partialTick);
    }

    /**
     * 每帧：光标拿着插件时，给鼠标下的分类容器加半透明高亮背景提示可投放。
     */
    private static void updateContainerHighlight(Player player, double mx, double my) {
        UIElement target = null;
        // 只在光标持插件且开启高亮设置时高亮
        ItemStack carried = player.containerMenu.getCarried();
        // Highlighting needs three things: the config switch, a non-empty carried stack, and
        // ModularShootAPI recognising that stack as a plugin. Otherwise target stays null and any
        // old highlight is cleared.
        if (PanelConfig.isHighlightEnabled() && !carried.isEmpty() && ModularShootAPI.isPlugin(carried,
                player.registryAccess())) {
            target = getContainerAt(mx, my);
        }

        // 与上一帧高亮容器一致则无需变动
        if (target == highlightedContainer) return;

        // 先恢复之前高亮容器的原始背景
        if (highlightedContainer != null) {
            UIElement prev = highlightedContainer;
            IGuiTexture prevBg = savedContainerBackground;
            highlightedContainer = null;
            // The fields are cleared before restoring, so the restore below works only from the
            // local copies.
            savedContainerBackground = null;
            // A container without a background of its own gets the empty texture back, so the
            // highlight never stays on it.
            prev.style(s -> s.backgroundTexture(prevBg != null ? prevBg : IGuiTexture.EMPTY));
        }

        // 设置高亮到目标容器
        if (target != null) {
            // The current background is saved before it is overwritten, so moving off the
            // container restores exactly that texture.
            savedContainerBackground = target.getStyle().backgroundTexture();
            // Paints the translucent white highlight from the ARGB literal over the hovered
            // container.
            target.style(s -> s.backgroundTexture(new ColorRectTexture(0x50FFFFFF)));
            highlightedContainer = target;
        }
    }

    // =========================================================================
    // 输入事件转发
    // =========================================================================

    /**
     * 确保 UI 已按当前 Screen 初始化（否则 mouseX/Y 的 hitTest 用错坐标系）。
     * 每帧调用；仅在切屏或屏幕尺寸变化时重新 init。
     */
    private static void ensureUiInitialized(Screen screen) {
        // Screen identity and size are both compared, so a resize of the same screen object also
        // triggers re-initialization.
        if (initializedScreen == screen
                && initializedWidth == screen.width && initializedHeight == screen.height) {
            return;
        }
        ui.setScreenAndInit(screen);
        initializedScreen = screen;
        initializedWidth = screen.width;
        initializedHeight = screen.height;
    }

    /**
     * 把面板位置写入 root 的 stylesheet。
     * 仅在位置变化时才重新 init（避免每帧全树重排）。
     * <p>未配置位置时，容器界面（AbstractContainerScreen）放在 GUI 右侧外；
     * 其他界面放到屏幕右上。最终位置限制在屏幕内。</p>
     */
    private static void applyPosition(Screen screen) {
        int x;
        int y;
        // A negative configured X means automatic placement. Any non-negative X uses both
        // configured coordinates as given.
        if (PanelConfig.getPanelX() < 0) {
            if (screen instanceof AbstractContainerScreen<?> acs) {
                // 容器界面：面板左边缘紧贴 GUI 右侧
                x = acs.getGuiLeft() + acs.getXSize() + 2;
                y = acs.getGuiTop() + 2;
            } else {
                // 其他界面：放到屏幕右上角
                x = screen.width - PANEL_WIDTH - 4;
                y = 4;
            }
        } else {
            x = PanelConfig.getPanelX();
            y = PanelConfig.getPanelY();
        }

        // 贴边：无空间时紧贴屏幕右边缘
        x = Math.max(0, Math.min(x, screen.width - PANEL_WIDTH));
        // 限制在屏幕上下边界内
        y = Math.max(0, Math.min(y, screen.height - Math.max(1, getPanelHeight())));

        // Unchanged coordinates skip the costly full-tree re-layout, which otherwise would run
        // every frame.
        if (x == currentPanelX && y == currentPanelY) return;

        currentPanelX = x;
        currentPanelY = y;

        // 重写根元素的 inline 样式
        root.clearLocalStylesheets();
        // Replaces root's local styles with one absolute rule, for example #panel_root { position:
        // absolute; left: 222; top: 4; }.
        root.addLocalStylesheet("#" + ROOT_ID + " { position: absolute; left: " + x + "; top: " + y + "; }");
        // 重新初始化布局
        ui.setScreenAndInit(screen);
        initializedScreen = screen;
        initializedWidth = screen.width;
        // The init record is updated here too, so ensureUiInitialized does not run
        // setScreenAndInit a second time next frame.
        initializedHeight = screen.height;
        ModularShootPanel.LOGGER.debug("[PanelUiHost] panel positioned at ({}, {})", x, y);
    }

    /**
     * 面板实际宽度。layout 完成后用 root 实际尺寸；之前用默认常量。
     */
    public static int getPanelWidth() {
        if (root != null && root.getSizeWidth() > 0) {
            // Uses the laid-out size truncated to int; applyPosition clamps with PANEL_WIDTH
            // rather than this value.
            return (int) root.getSizeWidth();
        }
        return PANEL_WIDTH;
    }

    /**
     * 面板实际高度。
     */
    public static int getPanelHeight() {
        if (root != null && root.getSizeHeight() > 0) {
            return (int) root.getSizeHeight();
        }
        return FALLBACK_PANEL_HEIGHT;
    }

    public static int getCurrentPanelX() { return currentPanelX; }
    public static int getCurrentPanelY() { return currentPanelY; }

    /** 转发鼠标按下事件。 */
    public static boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Input forwarding may load the UI lazily, but only render initializes it against a Screen
        // and places it.
        if (!ensureUiForInput()) return false;
        return ui.getWidget().mouseClicked(mouseX, mouseY, button);
    }

    /** 转发鼠标释放事件。 */
    public static boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (!ensureUiForInput()) return false;
        return ui.getWidget().mouseReleased(mouseX, mouseY, button);
    }

    /** 转发鼠标拖动事件。 */
    public static boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!ensureUiForInput()) return false;
        return ui.getWidget().mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }
    
    /** 转发鼠标滚轮事件。 */
    public static boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        if (!ensureUiForInput()) return false;
        return ui.getWidget().mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    public static void mouseMoved(double mouseX, double mouseY) {
        // Unlike the other forwards, this one reports nothing back, so callers cannot tell whether
        // the panel consumed the move.
        if (!ensureUiForInput()) return;
        ui.getWidget().mouseMoved(mouseX, mouseY);
    }

    private static boolean ensureUiForInput() {
        // Without a local player, no input reaches the panel and every forward reports the event
        // as not handled.
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return false;
        ensureUi(player);
        return ui != null;
    }

    // =========================================================================
    // 重置 / 切屏
    // =========================================================================

    /**
     * 清空所有引用，让 {@link #ensureUi(Player)} 下次重新加载模板。
     */
    public static void invalidate() {
        // Dynamic containers are detached before the references are dropped, and both lookup maps
        // are emptied with them.
        clearDynamicContainers();
        CONTAINER_TYPES.clear();
        SLOT_PLUGINS.clear();
        ui = null;
        uiObject = null;
        root = null;
        // Clearing this lets the next ensureUi call load the XML again instead of returning early.
        initAttempted = false;
        templateLoaded = false;
        initializedScreen = null;
        // No clamped position is negative, so the next render positions the reloaded root.
        currentPanelX = -1;
        currentPanelY = -1;
        dataBound = false;
        // The template belonged to the discarded tree, so the next rebuild extracts a fresh one
        // from the reloaded XML.
        categoryTemplate = null;
        highlightedContainer = null;
        // The highlight is dropped without restoring the background, since that container belongs
        // to the tree being discarded.
        savedContainerBackground = null;
        // The reloaded tree starts with its scroller visible, so the collapsed flag is reset to
        // match.
        collapsed = false;
    }

    /** 当前 UI 是否已经 bind 过一份 PanelData（dataBound）。 */
    public static boolean isDataBound() {
        // Set by any successful bind, including the no-gun state; invalidate resets it.
        return dataBound;
    }
}
