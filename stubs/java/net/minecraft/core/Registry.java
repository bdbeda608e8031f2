// Stand-in for Minecraft 1.21.1's Registry: entries by id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** Entries by id, in registration order. */
public class Registry<T> {

    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    /** Adds an entry (what data packs and deferred registers do in the game). */
    public <V extends T> V register(ResourceLocation id, V value) {
        // A repeated id silently replaces the entry here; Minecraft rejects duplicates.
        entries.put(id, value);
        return value;
    }

    /** The entry, or null when none is registered under the id. */
    @Nullable public T get(@Nullable ResourceLocation id) {
        return id == null ? null : entries.get(id);
    }

    public Optional<T> getOptional(@Nullable ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }
}
