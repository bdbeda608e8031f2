// Stand-in for an LDLib2 scroll view: a box of bounded height whose content scrolls vertically.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

/** A viewport of its styled height; the content, laid out at full height, is shifted up by the offset. */
public class ScrollerView extends UIElement {

    private float scrollOffset;
    private float contentHeight;

    public ScrollerView() { super("scroller-view", Float.NaN, Float.NaN); }

    public float getScrollOffset() { return scrollOffset; }

    /** Sets the offset, kept within 0..{@link #getMaxScroll()}. */
    public void setScrollOffset(float offset) {
        scrollOffset = Math.max(0, Math.min(offset, getMaxScroll()));
        markTaffyStyleDirty();
    }

    /** Content height less the viewport's, at least 0. */
    public float getMaxScroll() {
        float viewport = getSizeHeight(); // lays out first if needed
        return Math.max(0, contentHeight - viewport);
    }

    @Override
    protected float scrollShift(float contentHeight) {
        this.contentHeight = contentHeight;
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - h));
        return scrollOffset;
    }

    @Override
    protected UIElement blankCopy() { return new ScrollerView(); }
}
