// Stand-in for ModularShoot's sound events: the install and uninstall sounds guns can name.
package org.dramelio.modularshoot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** ModularShoot's sound events; {@link ModularShoot} registers them. */
public final class ModularShootSounds {

    public static final SoundEvent PLUGIN_INSTALL = create("plugin_install");
    public static final SoundEvent PLUGIN_UNINSTALL = create("plugin_uninstall");

    private ModularShootSounds() {}

    private static SoundEvent create(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(ModularShoot.MODID, path));
    }
}
