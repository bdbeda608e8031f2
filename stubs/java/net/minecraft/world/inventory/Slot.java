// Stand-in for Minecraft 1.21.1's Slot: one inventory slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** A menu slot; x/y are relative to the GUI, index is its place in the menu's slots. */
public class Slot {

    private final Inventory container;
    private final int slot;
    public final int x;
    public final int y;
    public int index;

    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() { return container.getItem(slot); }
    public void set(ItemStack stack) { container.setItem(slot, stack); }
    public boolean isActive() { return true; }
}
