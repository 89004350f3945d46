// Stand-in for Minecraft's client level (the game can't be had here): weather, one biome, the
// entities, and lists of the plain particles and the sounds, which the start and tests read.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.impl.ModLoader;

import org.slf4j.Logger;

public class class_638 extends class_1937 {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<String, JsonObject> SOUNDS = new HashMap<>();

    public record Spawned(Object type, double x, double y, double z) {}

    public record Played(class_3414 sound, double x, double y, double z, float volume, float pitch) {}

    public final List<Spawned> particles = new ArrayList<>();
    public final List<Played> sounds = new ArrayList<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final class_1959 biome = new class_1959();
    public float rain, thunder;

    public void tick() {
        time++;
        entities.forEach(class_1297::tick);
    }

    public float method_8430(float partialTick) { return rain; }

    public float method_8478(float partialTick) { return thunder; }

    public boolean method_8520(class_2338 pos) { return rain > 0.2f && openSky(pos); }

    public class_6880<class_1959> method_23753(class_2338 pos) { return new class_6880<>(biome); }

    public int method_8615() { return 63; }

    public Iterable<class_1297> method_18112() { return entities; }

    public void method_8406(Object type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Spawned(type, x, y, z));
    }

    /** Plays only sounds that their namespace's sounds.json defines. */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch,
            boolean distanceDelay) {
        String ns = sound.id().namespace();
        JsonObject defined = SOUNDS.computeIfAbsent(ns, class_638::readSounds);
        if (!defined.has(sound.id().path())) {
            LOGGER.warn("Unable to play unknown soundEvent: {}", sound.id());
            return;
        }
        sounds.add(new Played(sound, x, y, z, volume, pitch));
    }

    private static JsonObject readSounds(String namespace) {
        URL url = class_638.class.getClassLoader().getResource("assets/" + namespace + "/sounds.json");
        if (url == null) return new JsonObject();
        try (Reader in = new InputStreamReader(url.openStream())) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            LOGGER.warn("Couldn't read {}", url, e);
            return new JsonObject();
        }
    }

    /** Breaking a block: air takes its place, then the game adds its break particles. */
    public void breakBlock(class_2338 pos) {
        class_2680 old = method_8320(pos);
        setBlock(pos, class_2246.AIR);
        method_31595(pos, old);
    }

    public void method_31595(class_2338 pos, class_2680 state) {
        ModLoader.fire("method_31595", "HEAD", false, pos, state);
    }

    /** Packed light at pos: sky light 15 under open sky, block light from the block there. */
    public int light(class_2338 pos) {
        return (openSky(pos) ? 15 : 0) << 20 | method_8320(pos).method_26213() << 4;
    }
}
