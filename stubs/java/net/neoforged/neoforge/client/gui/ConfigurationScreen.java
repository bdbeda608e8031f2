// Stand-in for NeoForge 21.1's ConfigurationScreen: lists each value of the mod's configs with its
// translated name and current value.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** A generic config screen. */
public class ConfigurationScreen extends Screen {

    private final ModContainer container;

    /** The parent is the mod list; this stand-in has no way back to it. */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId() + " configuration"));
        this.container = container;
    }

    /**
     * Values are only drawn; NeoForge's screen lets them be edited and saved.
     */
    @Override public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        gui.drawString(mc.font, title, 10, 8, 0xFFFFFF);
        int y = 24;
        for (ModConfig config : container.getConfigs()) {
            for (ModConfigSpec.ConfigValue<?> value : config.spec().getValues()) {
                gui.drawString(mc.font, Component.translatable(value.getTranslationKey()), 10, y, 0xFFFFFF);
                gui.drawString(mc.font, String.valueOf(value.get()), 200, y, 0xAAAAAA);
                y += 12;
            }
        }
    }
}
