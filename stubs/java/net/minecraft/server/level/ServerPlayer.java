// Stand-in for Minecraft 1.21.1's ServerPlayer: the integrated server's copy of the player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

/** The player on the server side. */
public class ServerPlayer extends Player {

    public ServerPlayer(Level level, UUID uuid, Inventory inventory, InventoryMenu menu) {
        super(level, uuid, inventory, menu);
    }
}
