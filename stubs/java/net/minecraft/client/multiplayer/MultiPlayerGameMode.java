// Stand-in for Minecraft 1.21.1's MultiPlayerGameMode: container clicks.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

/** Sends the client's clicks; single-player shares the menu, so the click is applied to it. */
public class MultiPlayerGameMode {

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        // Applies the click directly; Minecraft also sends it to the server.
        if (player.containerMenu.containerId == containerId) {
            player.containerMenu.clicked(slotId, button, type, player);
        }
    }
}
