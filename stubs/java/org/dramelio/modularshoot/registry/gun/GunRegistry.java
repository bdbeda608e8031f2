// Stand-in for ModularShoot's GunRegistry: looks up gun definitions.
package org.dramelio.modularshoot.registry.gun;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;

import org.dramelio.modularshoot.registry.ModularShootRegistries;

/** Gun definition look-up in the world's registries. */
public final class GunRegistry {

    private GunRegistry() {}

    public static Optional<GunDefinition> getGun(RegistryAccess access, @Nullable ResourceLocation gunId) {
        return access.registryOrThrow(ModularShootRegistries.GUNS).getOptional(gunId);
    }
}
