// Stand-in for LDLib2's TextElement: an element showing one line of text.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** One line of text: 9 px high, as wide as the text in a row, the parent's width in a column. */
public class TextElement extends UIElement {

    protected Component text = Component.literal("");
    protected final TextStyle textStyle = new TextStyle();

    protected TextElement(String tag) { super(tag, Float.NaN, 9); }

    public TextElement setText(Component text) {
        this.text = text;
        markTaffyStyleDirty();
        return this;
    }

    public TextElement textStyle(Consumer<TextStyle> change) {
        change.accept(textStyle);
        return this;
    }

    @Override
    protected float contentWidth(Font font) { return font.width(text.getString()); }

    @Override
    protected void drawContent(GuiGraphics gui, Font font) {
        gui.drawString(font, text, (int) x, (int) y, textStyle.color);
    }

    /** Text drawing options. */
    public static final class TextStyle {

        int color = 0xFFFFFF;

        public TextStyle textColor(int color) {
            this.color = color;
            return this;
        }
    }
}
