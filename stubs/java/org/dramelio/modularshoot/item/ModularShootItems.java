// Stand-in for ModularShoot's item registrations: the plugin item and the gun item.
package org.dramelio.modularshoot.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.dramelio.modularshoot.component.ModularShootDataComponents;
import org.dramelio.modularshoot.component.PluginData;

/** ModularShoot's items, as NeoForge-style suppliers; their data components say which plugin or gun they are. */
public final class ModularShootItems {

    private static final Item PLUGIN = new Item(ResourceLocation.fromNamespaceAndPath("modularshoot", "plugin"), 64) {
        /** A plugin item is named after the plugin it carries. */
        @Override public Component getName(ItemStack stack) {
            PluginData data = stack.get(ModularShootDataComponents.PLUGIN_DATA);
            return data != null ? Component.literal(data.pluginId().toString()) : super.getName(stack);
        }
    };
    private static final Item GUN = new Item(ResourceLocation.fromNamespaceAndPath("modularshoot", "gun"), 1);

    public static final Supplier<Item> PLUGIN_ITEM = () -> PLUGIN;
    public static final Supplier<Item> GUN_ITEM = () -> GUN;

    private ModularShootItems() {}
}
