// Stand-in for Minecraft 1.21.1's GuiGraphics: drawing is a device here, so it records what was
// drawn (text with position and colour, items with position, filled rects) and can print it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Records one frame's drawing. */
public class GuiGraphics {

    /** What was drawn, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    /** Draws text in its own colour, or the given one; returns the x after it. */
    public int drawString(Font font, Component text, int x, int y, int color) {
        Integer own = text.getColor();
        return drawString(font, text.getString(), x, y, own != null ? own : color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        // Only recorded here; Minecraft actually draws the text.
        drawn.add(new Drawn("text", x, y, font.width(text), font.lineHeight, text, color));
        return x + font.width(text);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", x1, y1, x2 - x1, y2 - y1, "", color));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) drawn.add(new Drawn("item", x, y, 16, 16, stack.getHoverName().getString(), 0));
    }

    /** The stack's count, when above one. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn here; Minecraft also draws durability bars and cooldown
        // overlays.
        if (stack.getCount() > 1) drawString(font, String.valueOf(stack.getCount()), x + 11, y + 9, 0xFFFFFF);
    }

    /** The texts drawn, in order. */
    public List<String> texts() {
        return drawn.stream().filter(d -> d.kind.equals("text")).map(Drawn::text).toList();
    }

    /** The frame as text, one drawing a line. */
    public String dump() {
        return drawn.stream().map(Drawn::toString).collect(Collectors.joining("\n"));
    }

    /** One drawing: kind (text, item, fill), box, text or item name, ARGB/RGB colour. */
    public record Drawn(String kind, int x, int y, int width, int height, String text, int color) {
        @Override public String toString() {
            return switch (kind) {
                case "fill" -> String.format("fill %4d,%-4d %dx%d #%08X", x, y, width, height, color);
                case "item" -> String.format("item %4d,%-4d [%s]", x, y, text);
                default -> String.format("text %4d,%-4d \"%s\" #%06X", x, y, text, color);
            };
        }
    }
}
