// Stand-in for FML's IExtensionPoint (NeoForge 21.1).
package net.neoforged.fml;

/** Something a mod hands to the host through its container. */
public interface IExtensionPoint {
}
