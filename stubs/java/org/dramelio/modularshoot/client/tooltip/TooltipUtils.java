// Stand-in for ModularShoot's TooltipUtils: turns definition names and colours into text.
package org.dramelio.modularshoot.client.tooltip;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Text helpers for names and colours from definitions. */
public final class TooltipUtils {

    private TooltipUtils() {}

    /** A translation key with a translation becomes translated text; anything else is shown as is. */
    public static MutableComponent resolveText(String text) {
        return Language.getInstance().has(text) ? Component.translatable(text) : Component.literal(text);
    }

    /** RGB from "#RRGGBB", "RRGGBB" or "0xRRGGBB"; white (0xFFFFFF) when unparseable. */
    public static int parseHexColor(String color) {
        if (color == null) return 0xFFFFFF;
        String hex = color.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        else if (hex.startsWith("0x") || hex.startsWith("0X")) hex = hex.substring(2);
        return hex.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(hex, 16) : 0xFFFFFF;
    }
}
