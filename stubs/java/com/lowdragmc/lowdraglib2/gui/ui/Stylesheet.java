// Stand-in for LDLib2's stylesheets: parsed "selector { prop: value; }" rules with #id, .class and
// tag selectors.
package com.lowdragmc.lowdraglib2.gui.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

/** A parsed stylesheet; immutable, so elements and copies can share it. */
public final class Stylesheet {

    /** One selector's declarations; kind 0 = tag, 1 = class, 2 = id (also the precedence). */
    record Rule(int kind, String name, Map<String, String> props) {
        boolean matches(UIElement e) {
            return switch (kind) {
                case 2 -> name.equals(e.id);
                case 1 -> e.classes.contains(name);
                default -> name.equals(e.tag);
            };
        }
    }

    private final List<Rule> rules;

    private Stylesheet(List<Rule> rules) { this.rules = List.copyOf(rules); }

    static Stylesheet parse(String css) {
        List<Rule> rules = new ArrayList<>();
        String text = css.replaceAll("(?s)/\\*.*?\\*/", "");
        for (String block : text.split("}")) {
            int open = block.indexOf('{');
            if (open < 0) continue;
            Map<String, String> props = declarations(block.substring(open + 1));
            for (String selector : block.substring(0, open).split(",")) {
                selector = selector.trim();
                if (selector.isEmpty()) continue;
                int kind = selector.startsWith("#") ? 2 : selector.startsWith(".") ? 1 : 0;
                rules.add(new Rule(kind, kind == 0 ? selector : selector.substring(1), props));
            }
        }
        return new Stylesheet(rules);
    }

    /** Parses a "prop: value; ..." list (as in an inline style attribute). */
    static Map<String, String> declarations(String text) {
        Map<String, String> props = new LinkedHashMap<>();
        for (String decl : text.split(";")) {
            int colon = decl.indexOf(':');
            if (colon > 0) {
                props.put(decl.substring(0, colon).trim().toLowerCase(Locale.ROOT), decl.substring(colon + 1).trim());
            }
        }
        return props;
    }

    /** Puts the matching rules of the sheets into out: tag, then class, then id rules, later wins. */
    static void apply(List<Stylesheet> sheets, UIElement e, Map<String, String> out) {
        List<Rule> hits = new ArrayList<>();
        for (Stylesheet sheet : sheets) {
            for (Rule rule : sheet.rules) { if (rule.matches(e)) hits.add(rule); }
        }
        hits.sort(Comparator.comparingInt(Rule::kind)); // stable: order kept within a kind
        for (Rule rule : hits) out.putAll(rule.props());
    }

    /** A number with an optional "px"; NaN when absent or not a number. */
    static float number(@Nullable String value) {
        if (value == null) return Float.NaN;
        String v = value.trim();
        if (v.endsWith("px")) v = v.substring(0, v.length() - 2).trim();
        try {
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /** An ARGB colour from #AARRGGBB or #RRGGBB; null otherwise. */
    @Nullable
    static Integer color(@Nullable String value) {
        if (value == null || !value.trim().startsWith("#")) return null;
        String hex = value.trim().substring(1);
        try {
            if (hex.length() == 6) return 0xFF000000 | Integer.parseInt(hex, 16);
            if (hex.length() == 8) return (int) Long.parseLong(hex, 16);
        } catch (NumberFormatException ignored) {
            // not a colour
        }
        return null;
    }
}
