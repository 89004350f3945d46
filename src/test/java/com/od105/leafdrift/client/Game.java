package com.od105.leafdrift.client;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.class_11944;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.joml.Vector3f;

/** The stand-in game started with the mod as its start does, in a fresh game folder. */
final class Game {
    final class_310 mc;
    class_638 level;

    /** settings: lines of leafdrift.properties, or null to let the mod write its defaults. */
    Game(Path dir, String settings) throws Exception {
        if (settings != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/leafdrift.properties"), settings);
        }
        mc = Main.start(dir);
        level = mc.field_1687;
    }

    /** Moves to a new flat world of ground at y 63 around the player at (0.5, 64, 0.5). */
    Game flat(class_2248 ground) {
        level = new class_638();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) set(x, 63, z, ground);
        }
        mc.setLevel(level, new class_746(0.5, 64, 0.5));
        tick(1);
        return this;
    }

    void set(int x, int y, int z, class_2248 block) {
        level.setBlock(new class_2338(x, y, z), block);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) mc.method_1574();
    }

    <T> List<T> all(Class<T> type) {
        return mc.field_1713.particles.stream().filter(type::isInstance).map(type::cast).toList();
    }

    List<LeafParticle> leaves() {
        return all(LeafParticle.class);
    }

    /** A leaf of an oak leaf block, let go at that point, in the game from the next tick. */
    LeafParticle drop(double x, double y, double z) {
        return LeafEmitter.leafFrom(mc, level, class_2338.method_49637(x, y, z), class_2246.field_10503.method_9564(), x, y, z);
    }

    /** What the action writes to the log. */
    static String log(Callable<?> action) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            action.call();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    /** The quad lies in the XZ plane. */
    static boolean liesFlat(class_11944.Quad q) {
        return Math.abs(q.rotation().transform(new Vector3f(0, 0, 1)).y) > 0.999f;
    }

    /** A frame drawn looking 30 degrees down. */
    List<class_11944.Quad> frame() {
        return mc.frame(0, 30).quads;
    }
}
