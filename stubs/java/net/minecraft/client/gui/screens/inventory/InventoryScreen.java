// Stand-in for Minecraft 1.21.1's InventoryScreen: the survival inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

/** The survival inventory screen. */
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {

    public InventoryScreen(Player player) {
        super(player.inventoryMenu, player, Component.literal("Inventory"));
    }
}
