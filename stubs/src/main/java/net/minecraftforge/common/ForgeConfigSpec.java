// Stand-in for Forge 1.19.2 net.minecraftforge.common.ForgeConfigSpec: options kept in a TOML file (night-config), re-read when the file changes.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private Path file;
    private List<Object> stamp;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(v -> v.spec = this);
    }

    @Override
    public ForgeConfigSpec self() {
        return this;
    }

    /**
     * Forge hands the spec an opened config through acceptConfig; this stub takes the file path
     * and reads the file itself.
     */
    @Override
    public synchronized void acceptFile(Path file) {
        this.file = file;
        load();
    }

    /** Reads every option; missing or invalid ones get their default and the file is rewritten. */
    private synchronized void load() {
        CommentedConfig cfg = Files.exists(file)
                ? TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR)
                : TomlFormat.newConfig();
        boolean corrected = false;
        for (ConfigValue<?> v : values) {
            // Forge's correction also removes keys the spec does not define; this stub leaves them
            // in the file.
            if (!v.read(cfg.get(v.path))) {
                cfg.set(v.path, v.defaultValue);
                corrected = true;
            }
        }
        config = cfg;
        if (corrected) save();
        else stamp = stamp();
    }

    /** Re-reads the file when its modification time or size changed since the last load or save. */
    synchronized void refresh() {
        if (file != null && !Objects.equals(stamp, stamp())) load();
    }

    /** Writes the current values, with comments, to the file. */
    public synchronized void save() {
        if (config == null) throw new IllegalStateException("Cannot save config value without assigned Config object present");
        // Forge's save only writes its file config; this stub also sets every comment and creates
        // the parent folders first.
        for (Map.Entry<List<String>, String> e : sectionComments.entrySet()) {
            if (config.get(e.getKey()) != null) config.setComment(e.getKey(), e.getValue());
        }
        for (ConfigValue<?> v : values) {
            String comment = v.comment;
            if (comment != null) config.setComment(v.path, comment);
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
        stamp = stamp();
    }

    private List<Object> stamp() {
        try {
            return List.of(Files.getLastModifiedTime(file), Files.size(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        /** Opens a section ("a.b" opens two); a pending comment goes to the section. */
        public Builder push(String path) {
            currentPath.addAll(split(path));
            if (comment != null) {
                sectionComments.put(List.copyOf(currentPath), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop 1 elements when we only had: " + currentPath);
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(), path, defaultValue);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, T defaultValue) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            if (values.stream().anyMatch(v -> v.path.equals(full))) throw new IllegalArgumentException("Config option " + String.join(".", full) + " defined twice");
            value.path = List.copyOf(full);
            value.defaultValue = Objects.requireNonNull(defaultValue, "Default value can not be null");
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalStateException("Missing pop() for " + currentPath);
            return new ForgeConfigSpec(new ArrayList<>(values), new LinkedHashMap<>(sectionComments));
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        T defaultValue;
        String comment;
        ForgeConfigSpec spec;
        private T value;

        ConfigValue() {
        }

        /** The value from the config file, re-read first if the file changed. */
        @Override
        public T get() {
            if (spec == null) throw new IllegalStateException("Cannot get config value before spec is built");
            // Forge caches the value until its file watcher reloads the config; this stub checks
            // the file's modification time and size on every get and re-reads it on change.
            spec.refresh();
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        /** Changes the value in memory; save() writes it to the file. */
        public void set(T value) {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded.");
            synchronized (spec) {
                spec.config.set(path, value);
                this.value = value;
            }
        }

        /** Takes the file's raw value if it has the default's type; false when it does not. */
        @SuppressWarnings("unchecked")
        boolean read(Object raw) {
            boolean fits = defaultValue.getClass().isInstance(raw);
            value = fits ? (T) raw : defaultValue;
            return fits;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue() {
        }
    }
}
