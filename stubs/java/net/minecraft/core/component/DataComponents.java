// Stand-in for Minecraft 1.21.1's DataComponents: the vanilla component the host uses.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

/** Vanilla data components. */
public final class DataComponents {

    /** A stack's own name (as set at an anvil), shown instead of the item's name. */
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name");

    private DataComponents() {}
}
