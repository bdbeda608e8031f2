// Stand-in for Minecraft 1.21.1's DataComponentType: the key of an item stack's data component.
package net.minecraft.core.component;

/** Names one kind of data an item stack can carry. */
public final class DataComponentType<T> {

    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
