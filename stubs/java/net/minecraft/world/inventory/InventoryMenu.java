// Stand-in for Minecraft 1.21.1's InventoryMenu: the 36 inventory and hotbar slots at vanilla positions.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** The player's own menu: main inventory rows (slots 9-35), then the hotbar (0-8). */
public class InventoryMenu extends AbstractContainerMenu {

    public InventoryMenu(Inventory inventory) {
        // No crafting or armour slots, so menu indices here are 9 lower than Minecraft's.
        super(0);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }
}
