// Stand-in for Minecraft 1.21.1's CreativeModeInventoryScreen: the creative inventory, whose item
// list scrolls with the wheel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

/** The creative inventory screen (its inventory tab). */
public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {

    /** How far the item list is scrolled, 0 to 1. */
    public float scrollOffs;

    public CreativeModeInventoryScreen(Player player) {
        super(player.inventoryMenu, player, Component.literal("Creative Inventory"));
    }

    @Override public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // A fixed fifth per notch here; Minecraft scales the step by the list's row count.
        scrollOffs = (float) Math.max(0, Math.min(1, scrollOffs - scrollY / 5));
        return true;
    }
}
