// Stand-in for ModularShoot's data component registrations: the gun and plugin components.
package org.dramelio.modularshoot.component;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

/** ModularShoot's data component types, as NeoForge-style suppliers. */
public final class ModularShootDataComponents {

    private static final DataComponentType<GunData> GUN_DATA_TYPE = new DataComponentType<>("modularshoot:gun_data");
    private static final DataComponentType<PluginData> PLUGIN_DATA_TYPE = new DataComponentType<>("modularshoot:plugin_data");

    public static final Supplier<DataComponentType<GunData>> GUN_DATA = () -> GUN_DATA_TYPE;
    public static final Supplier<DataComponentType<PluginData>> PLUGIN_DATA = () -> PLUGIN_DATA_TYPE;

    private ModularShootDataComponents() {}
}
