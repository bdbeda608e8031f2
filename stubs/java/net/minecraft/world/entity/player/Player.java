// Stand-in for Minecraft 1.21.1's Player: inventory, open menu, game mode and messages.
package net.minecraft.world.entity.player;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player; the client's and the server's copy share one inventory and menu in single-player. */
public abstract class Player extends Entity {

    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private boolean creative;
    @Nullable private Component actionBarMessage;

    protected Player(Level level, UUID uuid, Inventory inventory, InventoryMenu menu) {
        super(level, uuid);
        this.inventory = inventory;
        this.inventoryMenu = menu;
        this.containerMenu = menu;
    }

    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }
    public RegistryAccess registryAccess() { return level().registryAccess(); }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    /** Shows a message: on the action bar (kept as the last one) or in chat (logged). */
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) actionBarMessage = message;
        else Level.LOGGER.info("[chat] {}", message.getString());
    }

    @Nullable public Component getActionBarMessage() { return actionBarMessage; }
}
