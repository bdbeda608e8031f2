package org.dramelio.modularshootpanel;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.dramelio.modularshootpanel.client.PanelConfig;

/**
 * ModularShootPanel 客户端初始化类。
 * <p>
 * 负责注册 {@link PanelConfig} 配置规范，以便游戏内置的 NeoForge 配置界面
 * （Mods 列表 → 配置按钮）能为本模组显示配置面板。
 * 事件订阅在 {@code PanelClientEvents} 中通过 {@code @EventBusSubscriber(value = Dist.CLIENT)} 注册。
 */
@Mod(value = ModularShootPanel.MODID, dist = Dist.CLIENT)
public class ModularShootPanelClient {

    /**
     * Lets the NeoForge mod list open a generic config screen for this mod; without it the config
     * button has nothing to show.
     */
    public ModularShootPanelClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // Registered as CLIENT type, so panel position and display mode are per-client and never
        // synced from a server.
        container.registerConfig(ModConfig.Type.CLIENT, PanelConfig.SPEC);
    }
}
