// Stand-in for LDLib2's IGuiTexture: something drawn into an element's box.
package com.lowdragmc.lowdraglib2.gui.texture;

import net.minecraft.client.gui.GuiGraphics;

/** Draws into a box given in screen coordinates. */
@FunctionalInterface
public interface IGuiTexture {

    /** Draws nothing; stands for "no background". */
    IGuiTexture EMPTY = (gui, x, y, width, height) -> {};

    void draw(GuiGraphics gui, float x, float y, float width, float height);
}
