// Stand-in for Minecraft 1.21.1's AbstractContainerScreen: a 176x166 GUI centred on the screen,
// drawing its slots' items and picking up on a click.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A screen showing a menu's slots. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {

    protected final T menu;
    protected final Player player;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Player player, Component title) {
        super(title);
        this.menu = menu;
        this.player = player;
    }

    @Override protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public T getMenu() { return menu; }
    public int getGuiLeft() { return leftPos; }
    public int getGuiTop() { return topPos; }
    public int getXSize() { return imageWidth; }

    /**
     * Draws only the title, the slots' items with counts and the carried stack, unlike vanilla,
     * which also draws the background, labels and tooltips.
     */
    @Override public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        gui.drawString(mc.font, title, leftPos + 8, topPos + 6, 0x404040);
        for (Slot slot : menu.slots) {
            gui.renderItem(slot.getItem(), leftPos + slot.x, topPos + slot.y);
            gui.renderItemDecorations(mc.font, slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
        ItemStack carried = menu.getCarried();
        gui.renderItem(carried, mouseX - 8, mouseY - 8);
    }

    /** A left click on a slot is a PICKUP. */
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Slot slot = slotAt(mouseX, mouseY);
        // Only a left click on a slot sends a PICKUP here; vanilla also handles right and Shift
        // clicks.
        if (slot == null || button != 0) return false;
        Minecraft.getInstance().gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button, ClickType.PICKUP, player);
        return true;
    }

    @Nullable private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }
}
