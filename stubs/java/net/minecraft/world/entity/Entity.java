// Stand-in for Minecraft 1.21.1's Entity: its level, UUID and random source.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/** Something in a level. */
public abstract class Entity {

    private final Level level;
    private final UUID uuid;
    /**
     * The seed is the same for every entity here; Minecraft seeds each entity's random
     * differently.
     */
    private final RandomSource random = RandomSource.create(0L);

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
}
