// Stand-in for Minecraft 1.21.1's chat Component: literal and translatable text.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

/** Text shown to the player; translatable text resolves through the loaded lang files. */
public interface Component {

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    /** The text as shown, translated, with its arguments filled in. */
    String getString();

    /** The text's colour (RGB), or null when it has none. */
    @Nullable Integer getColor();
}
