// Stand-in for FML's IModBusEvent (NeoForge 21.1): marks events posted on a mod's own bus.
package net.neoforged.fml.event;

/** An event of the mod bus. */
public interface IModBusEvent {
}
