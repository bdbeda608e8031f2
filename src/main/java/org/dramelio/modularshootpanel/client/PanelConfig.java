/*
 * Declares the panel's client config in a static initializer and exposes static getters and
 * setters over it. The setters change only in-memory values, and save() writes them to disk. This
 * lets callers such as the drag handler update the position on every mouse move and persist it
 * once at the end.
 */
package org.dramelio.modularshootpanel.client;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * ModularShootPanel 客户端面板配置。
 * <p>
 * 通过 NeoForge 注册为 CLIENT 类型配置，游戏内置的配置编辑界面（Mods 列表 → 配置按钮）
 * 可以直接打开。配置文件存储于 {@code modularshootpanel-client.toml}。
 * </p>
 * <p>
 * 支持的键：
 * <ul>
 *   <li>{@code displayMode} — 面板显示模式。</li>
 *   <li>{@code panelX} / {@code panelY} — 自定义面板坐标（默认 -1 自适应）。</li>
 *   <li>{@code highlightInstallArea} — 安装区域高亮开关。</li>
 * </ul>
 * </p>
 */
public final class PanelConfig {

    /** 面板显示模式：始终显示，或仅在选中目标枪时显示。 */
    public enum DisplayMode {
        /**
         * Shows the panel whatever the target state.
         */
        ALWAYS,
        /**
         * The default: the panel is shown only while a target gun is selected.
         */
        GUN_ONLY
    }

    /**
     * Assigned last in the static block. Only values defined on the builder before build() belong
     * to this spec.
     */
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.EnumValue<DisplayMode> DISPLAY_MODE;
    private static final ModConfigSpec.IntValue PANEL_X;
    private static final ModConfigSpec.IntValue PANEL_Y;
    private static final ModConfigSpec.BooleanValue HIGHLIGHT_INSTALL_AREA;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        DISPLAY_MODE = builder
                .comment(
                        "When the shoot panel should be displayed on screen.",
                        "ALWAYS  : the panel is always visible.",
                        "GUN_ONLY: the panel is visible only while a target gun is selected.",
                        "Default: GUN_ONLY."
                )
                .translation("modularshootpanel.configuration.displayMode")
                .defineEnum("displayMode", DisplayMode.GUN_ONLY);

        // −1 is both the default and the lower bound, so "not customized" is the only negative
        // value allowed.
        PANEL_X = builder
                .comment(
                        "Custom X position of the panel (screen pixels), or -1 for 'not customized'.",
                        "When -1, the panel falls back to its default position at the top-right corner.",
                        "Range -1 to 4000, default -1."
                )
                .translation("modularshootpanel.configuration.panelX")
                .defineInRange("panelX", -1, -1, 4000);

        // Same rules as panelX, applied to the vertical position.
        PANEL_Y = builder
                .comment(
                        "Custom Y position of the panel (screen pixels), or -1 for 'not customized'.",
                        "When -1, the panel falls back to its default position at the top-right corner.",
                        "Range -1 to 4000, default -1."
                )
                .translation("modularshootpanel.configuration.panelY")
                .defineInRange("panelY", -1, -1, 4000);

        HIGHLIGHT_INSTALL_AREA = builder
                .comment(
                        "Highlight the install area when applicable.",
                        "When enabled, the area where a component can be installed is highlighted.",
                        "Default: true."
                )
                .translation("modularshootpanel.configuration.highlightInstallArea")
                .define("highlightInstallArea", true);

        // Building after all four definitions fixes the spec's contents. ModularShootPanelClient
        // registers it as the CLIENT config.
        SPEC = builder.build();
    }

    private PanelConfig() {}

    // ── 读取器 ────────────────────────────────────────────────────────────

    /** 当前 displayMode 配置值。 */
    public static DisplayMode getDisplayMode() {
        return DISPLAY_MODE.get();
    }

    /** 自定义 X 位置（屏幕像素）；-1 表示未自定义。 */
    public static int getPanelX() {
        return PANEL_X.get();
    }

    /** 自定义 Y 位置（屏幕像素）；-1 表示未自定义。 */
    public static int getPanelY() {
        return PANEL_Y.get();
    }

    /** 是否启用安装区域高亮。 */
    public static boolean isHighlightEnabled() {
        return HIGHLIGHT_INSTALL_AREA.get();
    }

    // ── 写入器（调用方需在写入后调用 {@link #save()}）─

    /**
     * 设置自定义 Panel 位置（并不触发 {@link #save()}）。调用方须在完成一批更新之后
     * 统一调用 {@link #save()}，或对单条更新也自行调用。
     */
    public static void setPosition(int x, int y) {
        // Both values are set without saving; PanelClientEvents saves once when the drag ends.
        PANEL_X.set(x);
        PANEL_Y.set(y);
    }

    /** 将自定义位置重置为 -1（恢复默认自适应定位）。不触发 {@link #save()}。 */
    public static void resetPosition() {
        // Puts both axes back to the −1 sentinel without saving.
        PANEL_X.set(-1);
        PANEL_Y.set(-1);
    }

    /** 将当前内存中的配置写入配置文件。 */
    public static void save() {
        // Writes every current in-memory value in the spec, including any position set since the
        // last save.
        SPEC.save();
    }
}
