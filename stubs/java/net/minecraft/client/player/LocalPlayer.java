// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

/** The player on the client side. */
public class LocalPlayer extends Player {

    public LocalPlayer(Level level, UUID uuid, Inventory inventory, InventoryMenu menu) {
        super(level, uuid, inventory, menu);
    }
}
