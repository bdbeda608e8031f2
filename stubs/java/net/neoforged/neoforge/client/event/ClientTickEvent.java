// Stand-in for NeoForge 21.1's ClientTickEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** A client tick. */
public abstract class ClientTickEvent extends Event {

    /** After the client ticked. */
    public static class Post extends ClientTickEvent {
    }
}
