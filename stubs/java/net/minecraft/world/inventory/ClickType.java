// Stand-in for Minecraft 1.21.1's ClickType: the click the mod sends.
package net.minecraft.world.inventory;

/** Kinds of container click. */
public enum ClickType {
    PICKUP
}
