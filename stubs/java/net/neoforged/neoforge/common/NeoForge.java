// Stand-in for NeoForge 21.1's NeoForge class: the game event bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

/** Holds the game bus; the stand-in loader makes a new one each time it loads the mods. */
public final class NeoForge {

    public static IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {}
}
