// Stand-in for Minecraft 1.21.1's Level: registries, game time, and sound as a device that records
// and logs what was played.
package net.minecraft.world.level;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;

/** The world: its registries, its clock, and the sounds played in it. */
public class Level {

    public static final Logger LOGGER = LogUtils.getLogger();

    private final RegistryAccess registryAccess;
    private long gameTime;
    /** Every sound played, oldest first. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();

    public Level(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public long getGameTime() { return gameTime; }
    public void tick() { gameTime++; }

    /**
     * The except player and the position of at are dropped; Minecraft plays at the entity for all
     * but except.
     */
    public void playSound(@Nullable Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        PlayedSound played = new PlayedSound(sound, source, volume, pitch);
        playedSounds.add(played);
        LOGGER.info("[sound] {}", played);
    }

    /** One sound played. */
    public record PlayedSound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        @Override public String toString() {
            return String.format("%s %s volume=%.2f pitch=%.2f%s", sound.getLocation(), source, volume, pitch,
                    sound.fixedRange().map(r -> " range=" + r).orElse(""));
        }
    }
}
