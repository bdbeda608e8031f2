// Stand-in for LDLib2's ItemSlot: an 18x18 box showing an item stack.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/** Shows one item stack, 18x18, the item drawn 1 px in. */
public class ItemSlot extends UIElement {

    private ItemStack item = ItemStack.EMPTY;

    public ItemSlot() { super("item-slot", 18, 18); }

    public ItemSlot setItem(ItemStack item) {
        this.item = item;
        return this;
    }

    @Override
    protected void drawContent(GuiGraphics gui, Font font) {
        gui.renderItem(item, (int) x + 1, (int) y + 1);
        gui.renderItemDecorations(font, item, (int) x + 1, (int) y + 1);
    }

    @Override
    protected UIElement blankCopy() { return new ItemSlot().setItem(item.copy()); }
}
