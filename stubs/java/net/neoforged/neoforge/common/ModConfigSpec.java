// Stand-in for NeoForge 21.1's ModConfigSpec: typed values with comments and translation keys,
// loaded from and saved to a TOML file (night-config).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/** A config's values; load reads the file (defaults for what is missing or invalid), save writes it. */
public class ModConfigSpec {

    private final List<ConfigValue<?>> values;
    @Nullable private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> getValues() { return values; }

    /** Reads the file, writing it with defaults when it is missing; out-of-range or unreadable values fall back to defaults. */
    public void load(Path file) {
        this.file = file;
        CommentedConfig read = CommentedConfig.inMemory();
        if (Files.exists(file)) {
            try {
                read = TomlFormat.instance().createParser().parse(file, (f, c) -> false);
            } catch (RuntimeException e) {
                read = CommentedConfig.inMemory();
            }
        }
        for (ConfigValue<?> value : values) value.load(read.get(value.path));
        save();
    }

    /** Writes every value, with its comment, to the loaded file. */
    public void save() {
        if (file == null) return;
        CommentedConfig out = TomlFormat.newConfig(java.util.LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            Object v = value.get();
            out.set(value.path, v instanceof Enum<?> e ? e.name() : v);
            out.setComment(value.path, " " + String.join("\n ", value.comment));
        }
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
    }

    /** Collects value definitions. */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> comment = List.of();
        private String translation = "";

        public Builder comment(String... lines) {
            comment = List.of(lines);
            return this;
        }

        public Builder translation(String key) {
            translation = key;
            return this;
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        private <T extends ConfigValue<?>> T add(T value) {
            value.comment = comment;
            value.translationKey = translation;
            comment = List.of();
            translation = "";
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    /** One value: its current setting in memory, written to disk by save(). */
    public abstract static class ConfigValue<T> {
        final String path;
        final T defaultValue;
        List<String> comment = List.of();
        String translationKey = "";
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
        public String getPath() { return path; }
        public String getTranslationKey() { return translationKey; }

        void load(@Nullable Object raw) {
            T parsed = raw == null ? null : parse(raw);
            value = parsed != null ? parsed : defaultValue;
        }

        /** The value read from the file, or null when it is not a valid one. */
        @Nullable abstract T parse(Object raw);
    }

    /** An enum value, stored by name. */
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue) { super(path, defaultValue); }

        @Override @Nullable T parse(Object raw) {
            for (T constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                // Names must match exactly here; NeoForge's defineEnum also accepts other letter
                // case by default.
                if (constant.name().equals(raw.toString())) return constant;
            }
            return null;
        }
    }

    /** An int value within a range. */
    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override @Nullable Integer parse(Object raw) {
            // Out-of-range numbers give the default here; NeoForge's range check clamps them to
            // min or max.
            return raw instanceof Number n && n.intValue() >= min && n.intValue() <= max ? n.intValue() : null;
        }
    }

    /** A boolean value. */
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); }

        @Override @Nullable Boolean parse(Object raw) {
            return raw instanceof Boolean b ? b : null;
        }
    }
}
