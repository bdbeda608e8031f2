// Stand-in for Minecraft 1.21.1's MutableComponent.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** A literal (args == null) or translatable text with an optional colour. */
public final class MutableComponent implements Component {

    private final String text;
    @Nullable private final Object[] args;
    @Nullable private Integer color;

    MutableComponent(String text, @Nullable Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Keeps only the format's colour; vanilla also applies bold, italic and the other styles.
        if (format.getColor() != null) color = format.getColor();
        return this;
    }

    public MutableComponent withColor(int rgb) {
        color = rgb;
        return this;
    }

    @Override @Nullable public Integer getColor() { return color; }

    @Override
    public String getString() {
        if (args == null) return text;
        String format = Language.getInstance().getOrDefault(text);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        try {
            return String.format(format, shown);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    @Override public String toString() { return getString(); }
}
