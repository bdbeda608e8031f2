// Stand-in for LDLib2's UI: a root element with its stylesheets, built in code or from an
// <ldlib2-ui> XML document.
package com.lowdragmc.lowdraglib2.gui.ui;

import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;
import com.lowdragmc.lowdraglib2.gui.ui.elements.ScrollerView;
import com.lowdragmc.lowdraglib2.gui.ui.elements.TextElement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A UI tree and its stylesheets, built in code or from XML (see {@link #of(Document)}). */
public final class UI {

    /** A size; the size function maps the screen's to the one the tree is laid out in. */
    public record Size(float width, float height) {}

    public final UIElement rootElement;
    public final List<Stylesheet> stylesheets;
    public final UnaryOperator<Size> sizeFunction;

    private UI(UIElement rootElement, List<Stylesheet> stylesheets, UnaryOperator<Size> sizeFunction) {
        this.rootElement = rootElement;
        this.stylesheets = List.copyOf(stylesheets);
        this.sizeFunction = sizeFunction;
    }

    public static UI of(UIElement root) { return new UI(root, List.of(), size -> size); }

    public static UI of(UIElement root, List<Stylesheet> stylesheets, UnaryOperator<Size> sizeFunction) {
        return new UI(root, stylesheets, sizeFunction);
    }

    /**
     * Builds the tree of an {@code <ldlib2-ui>} document: {@code <style>} blocks and one {@code <root>}
     * element; elements element, label, button, item-slot, scroller-view with attributes id, class,
     * style. Throws when the document is null or malformed.
     */
    public static UI of(@Nullable Document doc) {
        if (doc == null) throw new IllegalArgumentException("no UI document");
        Element top = doc.getDocumentElement();
        if (!top.getTagName().equals("ldlib2-ui")) {
            throw new IllegalArgumentException("expected <ldlib2-ui>, found <" + top.getTagName() + ">");
        }
        List<Stylesheet> sheets = new ArrayList<>();
        UIElement root = null;
        for (Element e : elements(top)) {
            if (e.getTagName().equals("style")) {
                sheets.add(Stylesheet.parse(e.getTextContent()));
            } else if (e.getTagName().equals("root") && root == null) {
                root = build(e);
            } else {
                throw new IllegalArgumentException("unexpected <" + e.getTagName() + "> in <ldlib2-ui>");
            }
        }
        if (root == null) throw new IllegalArgumentException("no <root> in <ldlib2-ui>");
        return new UI(root, sheets, size -> size);
    }

    private static UIElement build(Element e) {
        String tag = e.getTagName();
        UIElement el = switch (tag) {
            case "root", "element" -> new UIElement();
            case "label" -> new Label().setText(labelText(e));
            case "button" -> new Button().setText(e.getAttribute("text"));
            case "item-slot" -> new ItemSlot();
            case "scroller-view" -> new ScrollerView();
            default -> throw new IllegalArgumentException("unknown UI element <" + tag + ">");
        };
        if (e.hasAttribute("id")) el.id = e.getAttribute("id");
        for (String c : e.getAttribute("class").trim().split("\\s+")) {
            if (!c.isEmpty()) el.classes.add(c);
        }
        el.inline.putAll(Stylesheet.declarations(e.getAttribute("style")));
        if (!(el instanceof TextElement)) {
            for (Element child : elements(e)) el.addChild(build(child));
        }
        return el;
    }

    private static Component labelText(Element e) {
        for (Element child : elements(e)) {
            if (child.getTagName().equals("translate")) return Component.translatable(child.getAttribute("key"));
        }
        return Component.literal(e.getTextContent().trim());
    }

    private static List<Element> elements(Element parent) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element child) out.add(child);
        }
        return out;
    }
}
