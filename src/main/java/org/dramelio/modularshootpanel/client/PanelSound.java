/*
 * Plays a gun's sound for a named slot at the player, with a randomised pitch. The gun id in the
 * stack's gun data selects a definition, and the slot maps to a sound id that is looked up in the
 * sound registry. If the definition gives a range, the sound becomes a fixed-range event; if any
 * step finds nothing, no sound plays.
 */
package org.dramelio.modularshootpanel.client;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.dramelio.modularshoot.component.GunData;
import org.dramelio.modularshoot.component.ModularShootDataComponents;
import org.dramelio.modularshoot.registry.gun.GunRegistry;
import org.dramelio.modularshoot.registry.gun.GunSounds;

public final class PanelSound {

	public static final String INSTALL_SOUND_SLOT = "plugin_install";
	public static final String UNINSTALL_SOUND_SLOT = "plugin_uninstall";

	private PanelSound() {}

	public static void playGunSlotSound(Player player, @Nullable ItemStack gun, String slot) {
		if (gun == null || gun.isEmpty()) return;
		GunData data = gun.get(ModularShootDataComponents.GUN_DATA.get());
		if (data == null) return;
		GunRegistry.getGun(player.level().registryAccess(), data.gunId())
			.flatMap(def -> GunSounds.get(def, slot)
				.map(id -> BuiltInRegistries.SOUND_EVENT.get(id))
				.filter(Objects::nonNull)
				.map(sound -> GunSounds.getRange(def)
					.map(range -> SoundEvent.createFixedRangeEvent(sound.getLocation(), range))
					.orElse(sound)))
			.ifPresent(sound -> {
				// Randomised pitch around 1.5 (±0.35)
				float pitch = 1.5f + 0.35f * (1.0f - 2.0f * player.getRandom().nextFloat());
				// With nextFloat() in [0, 1), the pitch falls in (1.15, 1.85]; for example, 0.25
				// gives 1.5 + 0.35 × 0.5 = 1.675.
				player.level().playSound(player, player, sound, SoundSource.PLAYERS, 1.0f, pitch);
			});
	}

}
