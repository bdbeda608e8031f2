// Stand-in for Minecraft 1.21.1's AbstractContainerMenu: slots, the carried stack and PICKUP clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** An open container: its slots and the stack on the cursor. */
public abstract class AbstractContainerMenu {

    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected void addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
    }

    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    /** PICKUP: take the slot's stack, put the carried one down, merge the same item, or swap. */
    public void clicked(int slotIndex, int button, ClickType type, Player player) {
        // Button and type are ignored, so every click acts as a left PICKUP, unlike Minecraft.
        Slot slot = slots.get(slotIndex);
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            carried = inSlot;
            slot.set(ItemStack.EMPTY);
        } else if (inSlot.isEmpty()) {
            slot.set(carried);
            carried = ItemStack.EMPTY;
        } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
            int moved = Math.min(carried.getCount(), inSlot.getMaxStackSize() - inSlot.getCount());
            inSlot.setCount(inSlot.getCount() + moved);
            carried.setCount(carried.getCount() - moved);
            if (carried.getCount() <= 0) carried = ItemStack.EMPTY;
        } else {
            slot.set(carried);
            carried = inSlot;
        }
    }
}
