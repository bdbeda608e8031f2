// Stand-in for Minecraft 1.21.1's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

import net.minecraft.network.codec.StreamCodec;

/** A namespaced id, ordered by namespace then path. */
public record ResourceLocation(String namespace, String path) implements Comparable<ResourceLocation> {

    public static final StreamCodec<Object, ResourceLocation> STREAM_CODEC = StreamCodec.plain();

    /** Parses "ns:path"; a bare path gets the "minecraft" namespace. */
    public static ResourceLocation parse(String id) {
        // No character check here; Minecraft throws on an invalid id.
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id)
                : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    @Override public int compareTo(ResourceLocation o) {
        int c = namespace.compareTo(o.namespace);
        return c != 0 ? c : path.compareTo(o.path);
    }

    @Override public String toString() { return namespace + ":" + path; }
}
