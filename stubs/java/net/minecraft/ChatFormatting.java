// Stand-in for Minecraft 1.21.1's ChatFormatting: the formats the mod uses.
package net.minecraft;

import javax.annotation.Nullable;

/** Text formats with their colours. */
public enum ChatFormatting {
    GRAY(0xAAAAAA);

    @Nullable private final Integer color;

    ChatFormatting(@Nullable Integer color) {
        this.color = color;
    }

    @Nullable public Integer getColor() { return color; }
}
