// Stand-in for Minecraft 1.21.1's Font: fixed-width metrics, since drawing is recorded, not rasterised.
package net.minecraft.client.gui;

/** Text metrics: every character 6 px wide, lines 9 px high. */
public class Font {

    public final int lineHeight = 9;

    public int width(String text) {
        // Width here is six per character; Minecraft measures each glyph on its own.
        return text.length() * 6;
    }
}
