// Stand-in for LDLib2's ColorPattern: named ARGB colours.
package com.lowdragmc.lowdraglib2.gui;

/** Named colours; {@link #color} is ARGB. */
public enum ColorPattern {
    LIGHT_GRAY(0xFFAAAAAA);

    public final int color;

    ColorPattern(int color) { this.color = color; }
}
