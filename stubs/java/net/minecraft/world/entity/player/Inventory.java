// Stand-in for Minecraft 1.21.1's Inventory: 36 main slots, 0-8 being the hotbar.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The player's 36 item slots; the selected hotbar slot is the main hand. */
public class Inventory {

    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    public ItemStack getSelected() { return items.get(selected); }

    /** Merges the stack into a matching stack with room, else puts it in the first empty slot; false when neither. */
    public boolean add(ItemStack stack) {
        for (ItemStack held : items) {
            // A stack merges only when all of it fits; Minecraft splits it across slots.
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)
                    && held.getCount() + stack.getCount() <= held.getMaxStackSize()) {
                held.setCount(held.getCount() + stack.getCount());
                return true;
            }
        }
        int free = items.indexOf(ItemStack.EMPTY);
        if (free < 0) return false;
        items.set(free, stack);
        return true;
    }
}
