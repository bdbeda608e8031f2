// Stand-in for Minecraft 1.21.1's ItemStack, with NeoForge's Supplier overloads for components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;

/** A count of one item, with its data components. */
public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final StreamCodec<Object, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.plain();

    @Nullable private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Gives null for EMPTY and the item even at count zero, unlike Minecraft, which returns air
     * for any empty stack.
     */
    public Item getItem() { return item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getMaxStackSize(); }

    @SuppressWarnings("unchecked")
    @Nullable public <T> T get(DataComponentType<? extends T> type) {
        // Sees only components set on this stack; Minecraft also returns the item's default
        // components.
        return (T) components.get(type);
    }

    @Nullable public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return get(type.get());
    }

    /** Sets (or, with null, removes) a component; returns the old value. */
    @SuppressWarnings("unchecked")
    @Nullable public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) throw new IllegalStateException("EMPTY is immutable");
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @Nullable public <T> T set(Supplier<? extends DataComponentType<? super T>> type, @Nullable T value) {
        return set(type.get(), value);
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        if (custom != null) return custom;
        // Empty stacks get a literal "Air" here; Minecraft uses air's translated name.
        return isEmpty() ? Component.literal("Air") : item.getName(this);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    @Override public String toString() {
        return isEmpty() ? "empty" : count + " " + getHoverName().getString();
    }
}
