// Stand-in for NeoForge 21.1's Dist.
package net.neoforged.api.distmarker;

/** The physical side a game runs as. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
