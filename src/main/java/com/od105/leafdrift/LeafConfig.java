/*
 * The mod's settings, one key each in leafdrift.properties in the config folder. load writes the
 * file with the defaults when it is missing; a value that can't be read keeps its default, with a
 * warning.
 */
package com.od105.leafdrift;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import org.slf4j.Logger;

/** Every setting of the mod, each switching or scaling one feature. */
public final class LeafConfig {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final List<Value<?>> ALL = new ArrayList<>();

    /** False switches everything off. */
    public static final Value<Boolean> ENABLED = flag("enabled");
    public static final Value<Boolean> TRUNK_HITS = flag("trunk_hits");
    public static final Value<Boolean> BREAK_BURST = flag("break_burst");
    public static final Value<Boolean> EXPLOSIONS = flag("explosions");
    public static final Value<Boolean> PROJECTILES = flag("projectiles");
    public static final Value<Boolean> CANOPY_CREATURES = flag("canopy_creatures");
    public static final Value<Boolean> STORMS = flag("storms");
    public static final Value<Boolean> SOUNDS = flag("sounds");
    public static final Value<Boolean> SEASONS = flag("seasons");
    public static final Value<Boolean> GATHER = flag("gather");
    public static final Value<Boolean> FROST = flag("frost");
    public static final Value<Boolean> WET = flag("wet");
    public static final Value<Boolean> RIPPLES = flag("ripples");
    public static final Value<Boolean> BERRY_GLOW = flag("berry_glow");
    /** Multipliers. */
    public static final Value<Double> WIND = new Value<>("wind", 1.0, Double::valueOf);
    public static final Value<Double> SOUND_VOLUME = new Value<>("sound_volume", 1.0, Double::valueOf);
    public static final Value<Double> FALL_SPEED = new Value<>("fall_speed", 1.0, Double::valueOf);
    public static final Value<Double> SIZE = new Value<>("size", 1.0, Double::valueOf);
    /** How long leaves stay, in seconds: on the ground, on water, and at most in a heap. */
    public static final Value<Integer> GROUND_SECONDS = new Value<>("ground_seconds", 30, Integer::valueOf);
    public static final Value<Integer> WATER_SECONDS = new Value<>("water_seconds", 20, Integer::valueOf);
    public static final Value<Integer> HEAP_SECONDS = new Value<>("heap_seconds", 90, Integer::valueOf);

    /** One setting: its key, its default and its current value. */
    public static final class Value<T> {
        private final String key;
        private final T fallback;
        private final Function<String, T> parse;
        private T value;

        private Value(String key, T fallback, Function<String, T> parse) {
            this.key = key;
            this.fallback = fallback;
            this.parse = parse;
            this.value = fallback;
            ALL.add(this);
        }

        public T get() {
            return value;
        }
    }

    private static Value<Boolean> flag(String key) {
        return new Value<>(key, true, s -> switch (s) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException(s);
        });
    }

    /** Reads the settings from file, writing it with the defaults when it is missing. */
    public static void load(Path file) {
        Properties props = new Properties();
        try {
            if (Files.exists(file)) {
                try (Reader in = Files.newBufferedReader(file)) {
                    props.load(in);
                }
            } else {
                for (Value<?> v : ALL) {
                    props.setProperty(v.key, String.valueOf(v.fallback));
                }
                Files.createDirectories(file.getParent());
                try (Writer out = Files.newBufferedWriter(file)) {
                    props.store(out, "Leaf Drift settings");
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Leaf Drift: couldn't read or write {}, using the defaults", file, e);
        }
        for (Value<?> v : ALL) {
            set(v, props.getProperty(v.key));
        }
    }

    private static <T> void set(Value<T> v, String text) {
        v.value = v.fallback;
        if (text == null) return;
        try {
            v.value = v.parse.apply(text.trim());
        } catch (RuntimeException e) {
            LOGGER.warn("Leaf Drift: can't read {} = '{}' in the settings, keeping {}", v.key, text, v.fallback);
        }
    }

    private LeafConfig() {}
}
