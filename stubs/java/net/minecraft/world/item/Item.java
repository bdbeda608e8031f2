// Stand-in for Minecraft 1.21.1's Item.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** An item kind; its name is the translation of "item.<namespace>.<path>". */
public class Item {

    private final ResourceLocation id;
    private final int maxStackSize;

    public Item(ResourceLocation id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public Component getName(ItemStack stack) {
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    public int getMaxStackSize() { return maxStackSize; }

    @Override public String toString() { return id.toString(); }
}
