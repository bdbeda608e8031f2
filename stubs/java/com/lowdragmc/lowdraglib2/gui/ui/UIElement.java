// Stand-in for LDLib2's UIElement: a tree node with styles, a plain box layout, hit testing and
// drawing.
package com.lowdragmc.lowdraglib2.gui.ui;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ScrollerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * A node of the UI tree. Its box (screen coordinates) is set by the layout {@link ModularUI} runs,
 * which is redone on the next render, input or geometry query after any change to the tree.
 */
public class UIElement {

    String tag;
    @Nullable String id;
    final Set<String> classes = new LinkedHashSet<>();
    /** Inline style, also written by {@link #getLayout()}. */
    final Map<String, String> inline = new LinkedHashMap<>();
    private final List<Stylesheet> localSheets = new ArrayList<>();
    private final List<UIElement> children = new ArrayList<>();
    @Nullable UIElement parent;
    private final Layout layout = new Layout();
    private final Style style = new Style();

    // Set by the layout: resolved properties, whether shown, and the box.
    private Map<String, String> css = Map.of();
    private boolean displayed = true;
    protected float x, y, w, h;

    // Used on a tree's top element only: who lays it out, and whether it changed since.
    @Nullable ModularUI owner;
    boolean dirty = true;

    /** Own size when not styled (NaN: from the children, and the width fills a column). */
    private final float ownW, ownH;

    public UIElement() { this("element", Float.NaN, Float.NaN); }

    protected UIElement(String tag, float ownW, float ownH) {
        this.tag = tag;
        this.ownW = ownW;
        this.ownH = ownH;
    }

    public UIElement addChild(UIElement child) {
        child.removeSelf();
        child.parent = this;
        children.add(child);
        markTaffyStyleDirty();
        return this;
    }

    public UIElement addChildren(UIElement... elements) {
        for (UIElement e : elements) addChild(e);
        return this;
    }

    public void removeSelf() {
        if (parent == null) return;
        parent.children.remove(this);
        parent.markTaffyStyleDirty();
        parent = null;
    }

    public List<UIElement> getChildren() { return Collections.unmodifiableList(children); }

    /** The whole subtree below this element, in tree order. */
    public Stream<UIElement> allChildrenStream() {
        return children.stream().flatMap(c -> Stream.concat(Stream.of(c), c.allChildrenStream()));
    }

    @Nullable
    public String getId() { return id; }

    public UIElement setId(String id) {
        this.id = id;
        markTaffyStyleDirty();
        return this;
    }

    /** Elements with the id in this subtree, this one included. */
    public Stream<UIElement> selectId(String id) {
        return Stream.concat(Stream.of(this), allChildrenStream()).filter(e -> id.equals(e.id));
    }

    public <T> Stream<T> selectId(String id, Class<T> type) {
        return selectId(id).filter(type::isInstance).map(type::cast);
    }

    /** A deep copy, detached, with the same class, id, classes, styles and content. */
    public UIElement copy() {
        UIElement c = blankCopy();
        c.tag = tag;
        c.id = id;
        c.classes.addAll(classes);
        c.inline.putAll(inline);
        c.localSheets.addAll(localSheets);
        c.style.background = style.background;
        for (UIElement child : children) c.addChild(child.copy());
        return c;
    }

    /** A new element of this class with this one's content; subclasses override. */
    protected UIElement blankCopy() { return new UIElement(); }

    public Layout getLayout() { return layout; }

    public UIElement style(Consumer<Style> change) {
        change.accept(style);
        markTaffyStyleDirty();
        return this;
    }

    public Style getStyle() { return style; }

    /** Adds rules that apply to matching elements in this subtree, this one included. */
    public UIElement addLocalStylesheet(String css) {
        localSheets.add(Stylesheet.parse(css));
        markTaffyStyleDirty();
        return this;
    }

    public UIElement clearLocalStylesheets() {
        localSheets.clear();
        markTaffyStyleDirty();
        return this;
    }

    public void markTaffyStyleDirty() { top().dirty = true; }

    private UIElement top() {
        UIElement e = this;
        while (e.parent != null) e = e.parent;
        return e;
    }

    /** Lays the tree out again if it changed; false when no initialised ModularUI shows it. */
    boolean ensureLayout() {
        UIElement top = top();
        if (top.owner == null || !top.owner.hasScreen()) return false;
        if (top.dirty) top.owner.layout();
        return true;
    }

    // Geometry after layout, in screen coordinates.
    public float getPositionX() { ensureLayout(); return x; }
    public float getPositionY() { ensureLayout(); return y; }
    public float getSizeWidth() { ensureLayout(); return w; }
    public float getSizeHeight() { ensureLayout(); return h; }

    /** The deepest visible element here containing the point; null when outside this one. */
    @Nullable
    public UIElement hitTest(double px, double py) {
        if (!ensureLayout()) return null;
        for (UIElement p = parent; p != null; p = p.parent) {
            if (!p.displayed || p instanceof ScrollerView && !p.contains(px, py)) return null;
        }
        return hitInside(px, py);
    }

    @Nullable
    private UIElement hitInside(double px, double py) {
        if (!displayed || !contains(px, py)) return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            UIElement hit = children.get(i).hitInside(px, py);
            if (hit != null) return hit;
        }
        return this;
    }

    private boolean contains(double px, double py) { return px >= x && px < x + w && py >= y && py < y + h; }

    // ---- layout (run by ModularUI on the top element) ----

    void layoutAsTop(List<Stylesheet> sheets, UI.Size size, Font font) {
        dirty = false;
        resolve(sheets, List.of(), true);
        x = num("left");
        y = num("top");
        w = resolveWidth(size.width(), false, font);
        h = length("height", size.height());
        layoutChildren(size, font);
    }

    /** Sheet rules, then inline style, then the local sheets of ancestors and self. */
    private void resolve(List<Stylesheet> global, List<Stylesheet> locals, boolean shown) {
        List<Stylesheet> mine = locals;
        if (!localSheets.isEmpty()) {
            mine = new ArrayList<>(locals);
            mine.addAll(localSheets);
        }
        Map<String, String> m = new HashMap<>();
        Stylesheet.apply(global, this, m);
        m.putAll(inline);
        Stylesheet.apply(mine, this, m);
        css = m;
        displayed = shown && !"none".equals(m.get("display"));
        Integer bg = Stylesheet.color(m.get("background"));
        style.sheetBackground = bg == null ? null : new ColorRectTexture(bg);
        for (UIElement c : children) c.resolve(global, mine, displayed);
    }

    /** Places the children in this box (x, y, w set; h NaN when auto), then settles h. */
    private void layoutChildren(UI.Size screen, Font font) {
        float pad = num("padding");
        boolean row = isRow();
        float innerW = w - 2 * pad, innerH = h - 2 * pad;
        float cx = x + pad, cy = y + pad, used = 0;
        for (UIElement c : children) {
            if (!c.displayed) continue;
            boolean abs = c.isAbsolute();
            c.w = c.resolveWidth(abs ? screen.width() : innerW, abs || row, font);
            c.h = c.length("height", abs ? screen.height() : innerH);
            c.x = abs ? c.num("left") : cx;
            c.y = abs ? c.num("top") : cy;
            c.layoutChildren(screen, font);
            if (abs) continue;
            if (row) {
                cx += c.w;
                used = Math.max(used, c.h);
            } else {
                cy += c.h;
                used += c.h;
            }
        }
        float content = used + 2 * pad;
        if (Float.isNaN(h)) h = Float.isNaN(ownH) ? content : ownH;
        float shift = scrollShift(content);
        if (shift != 0) for (UIElement c : children) c.shift(-shift);
    }

    private void shift(float dy) {
        y += dy;
        for (UIElement c : children) c.shift(dy);
    }

    /** Styled width; else the parent's inner width in a column, else own or the children's. */
    private float resolveWidth(float parentW, boolean inRow, Font font) {
        float v = length("width", parentW);
        if (!Float.isNaN(v)) return v;
        if (!inRow && Float.isNaN(ownW)) return parentW;
        v = contentWidth(font);
        if (!Float.isNaN(v)) return v;
        float sum = 0; // children's widths: summed in a row, their max in a column
        for (UIElement c : children) {
            if (!c.displayed || c.isAbsolute()) continue;
            float m = c.resolveWidth(Float.NaN, true, font);
            sum = isRow() ? sum + m : Math.max(sum, m);
        }
        return sum + 2 * num("padding");
    }

    /** A px length, or a % of the parent's (NaN when that is unknown); NaN when unset. */
    private float length(String prop, float parent) {
        String v = css.get(prop);
        if (v == null) return Float.NaN;
        v = v.trim();
        if (v.endsWith("%")) return parent * Stylesheet.number(v.substring(0, v.length() - 1)) / 100;
        return Stylesheet.number(v);
    }

    private float num(String prop) {
        float v = Stylesheet.number(css.get(prop));
        return Float.isNaN(v) ? 0 : v;
    }

    private boolean isAbsolute() { return "absolute".equals(css.get("position")); }
    private boolean isRow() { return "row".equals(css.get("flex-direction")); }

    protected float contentWidth(Font font) { return ownW; }

    /** Called after the children are laid out; returns how far to shift them up. */
    protected float scrollShift(float contentHeight) { return 0; }

    // ---- drawing ----

    void render(GuiGraphics gui, Font font, @Nullable float[] clip) {
        if (!displayed) return;
        if (clip == null || x < clip[2] && x + w > clip[0] && y < clip[3] && y + h > clip[1]) {
            IGuiTexture bg = style.backgroundTexture();
            if (bg != null) bg.draw(gui, x, y, w, h);
            drawContent(gui, font);
        }
        if (this instanceof ScrollerView) {
            clip = clip == null ? new float[] {x, y, x + w, y + h} : new float[] {
                    Math.max(x, clip[0]), Math.max(y, clip[1]), Math.min(x + w, clip[2]), Math.min(y + h, clip[3])};
        }
        for (UIElement c : children) c.render(gui, font, clip);
    }

    /** Draws what is inside the box, after the background. */
    protected void drawContent(GuiGraphics gui, Font font) {}

    /** Sets sizes as inline style; chainable. */
    public final class Layout {

        public Layout width(float px) { return set("width", px + ""); }
        public Layout height(float px) { return set("height", px + ""); }
        public Layout widthPercent(float percent) { return set("width", percent + "%"); }
        public Layout heightPercent(float percent) { return set("height", percent + "%"); }

        private Layout set(String prop, String value) {
            inline.put(prop, value);
            markTaffyStyleDirty();
            return this;
        }
    }

    /** Style set in code; a background set here overrides the stylesheets'. */
    public static final class Style {

        @Nullable private IGuiTexture background;
        @Nullable private IGuiTexture sheetBackground;

        /** The background drawn: the one set here, else the stylesheets'; null when none. */
        @Nullable
        public IGuiTexture backgroundTexture() { return background != null ? background : sheetBackground; }

        public Style backgroundTexture(@Nullable IGuiTexture texture) {
            background = texture;
            return this;
        }
    }
}
