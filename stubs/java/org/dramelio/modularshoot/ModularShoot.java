// Stand-in for ModularShoot's mod entry class: registers the mod's own sound events at start.
package org.dramelio.modularshoot;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/** The ModularShoot mod, constructed by the loader. */
@Mod(ModularShoot.MODID)
public class ModularShoot {

    public static final String MODID = "modularshoot";

    public ModularShoot(IEventBus modBus) {
        register(ModularShootSounds.PLUGIN_INSTALL);
        register(ModularShootSounds.PLUGIN_UNINSTALL);
    }

    private static void register(SoundEvent sound) {
        BuiltInRegistries.SOUND_EVENT.register(sound.getLocation(), sound);
    }
}
