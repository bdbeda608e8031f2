// Stand-in for LDLib2's ColorRectTexture: a box filled with one colour.
package com.lowdragmc.lowdraglib2.gui.texture;

import net.minecraft.client.gui.GuiGraphics;

/** Fills the box with an ARGB colour. */
public class ColorRectTexture implements IGuiTexture {

    public final int color;

    public ColorRectTexture(int argb) { this.color = argb; }

    @Override
    public void draw(GuiGraphics gui, float x, float y, float width, float height) {
        gui.fill((int) x, (int) y, (int) (x + width), (int) (y + height), color);
    }
}
