// Stand-in for FML's ModConfig (NeoForge 21.1): a registered config and its file name.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** A mod's config of one type, stored in "<modid>-<type>.toml" under the config folder. */
public record ModConfig(Type type, ModConfigSpec spec, String fileName) {

    /** Config types. */
    public enum Type {
        /**
         * Only CLIENT here; FML also has COMMON and SERVER.
         */
        CLIENT
    }
}
