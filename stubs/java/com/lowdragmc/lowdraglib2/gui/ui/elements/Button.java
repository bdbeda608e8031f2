// Stand-in for LDLib2's Button: a box with centred text that takes clicks.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** A button, 16x9 unless styled, with its text centred. */
public class Button extends UIElement {

    private String text = "";

    public Button() { super("button", 16, 9); }

    public Button setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    protected void drawContent(GuiGraphics gui, Font font) {
        int tx = (int) (x + (w - font.width(text)) / 2);
        int ty = (int) (y + (h - font.lineHeight) / 2);
        gui.drawString(font, text, tx, ty, 0xFFFFFF);
    }

    @Override
    protected UIElement blankCopy() { return new Button().setText(text); }
}
