// Stand-in for LDLib2's Label: a text element whose value is set from code.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import net.minecraft.network.chat.Component;

/** A one-line text label. */
public class Label extends TextElement {

    public Label() { super("label"); }

    public Label setValue(Component value) {
        setText(value);
        return this;
    }

    @Override
    protected UIElement blankCopy() {
        Label c = new Label();
        c.text = text;
        c.textStyle.color = textStyle.color;
        return c;
    }
}
