// Stand-in for the game's start (the game can't be had here). It makes the client with the game
// folder run/, loads the mods on the class path, builds a small world and runs the number of
// ticks given as its argument, each followed by one frame from the player's eyes. At set ticks
// the player acts. Every 20 ticks it prints the tick, live particles by class, quads in the last
// frame, sounds played and plain particles spawned.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.loader.impl.ModLoader;
import net.minecraft.class_1676;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2664;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_746;

public final class Main {
    /** The foot of the tree's trunk. */
    public static final class_2338 TRUNK = new class_2338(0, 64, 0);

    public static void main(String[] args) throws Exception {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 400;
        class_310 mc = start(Path.of("run"));
        class_638 level = mc.field_1687;
        int quads = 0;
        for (int t = 1; t <= ticks; t++) {
            act(mc, t);
            mc.method_1574();
            quads = mc.frame(0, -60).quads.size();
            if (t % 20 == 0) {
                Map<String, Integer> live = new TreeMap<>();
                for (class_703 p : mc.field_1713.particles) live.merge(p.getClass().getSimpleName(), 1, Integer::sum);
                System.out.printf("tick %d: particles %s, quads %d, sounds %d, spawned %d%n", t, live, quads,
                        level.sounds.size(), level.particles.size());
            }
        }
    }

    /** Makes the client, loads the mods and joins the world, the player under the tree. */
    public static class_310 start(Path gameDir) throws Exception {
        class_310 mc = new class_310();
        System.out.println("Loaded mods: " + ModLoader.load(gameDir));
        mc.setLevel(world(), new class_746(1.5, 64, 1.5));
        return mc;
    }

    /** Ground at y 63, an oak whose crown's underside is at y 66, and a pool east of it. */
    public static class_638 world() {
        class_638 level = new class_638();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new class_2338(x, 62, z), class_2246.DIRT);
                boolean pool = x >= 3 && x <= 6 && z >= -2 && z <= 2;
                level.setBlock(new class_2338(x, 63, z), pool ? class_2246.WATER : class_2246.GRASS);
            }
        }
        for (int y = 66; y <= 69; y++) {
            int r = y == 69 ? 1 : 2;
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) level.setBlock(new class_2338(x, y, z), class_2246.field_10503);
            }
        }
        for (int y = 64; y <= 68; y++) level.setBlock(new class_2338(0, y, 0), class_2246.OAK_LOG);
        return level;
    }

    /** What the player does at set ticks. */
    static void act(class_310 mc, int t) {
        class_638 level = mc.field_1687;
        mc.field_1724.vx = t >= 200 && t < 360 ? (t < 280 ? 0.05 : -0.05) : 0;
        switch (t) {
            case 60 -> mc.interactions.method_2910(TRUNK.method_10084(), class_2350.UP);
            case 80 -> mc.interactions.method_2910(new class_2338(2, 66, 2), class_2350.DOWN);
            case 100 -> level.rain = 1;
            case 120 -> level.breakBlock(new class_2338(-2, 66, -2));
            case 140 -> mc.network.method_11124(new class_2664(new class_243(3, 65, 3), 3));
            case 160 -> {
                class_1676 arrow = new class_1676(-8, 67.2, 0.5);
                arrow.vx = 1.2;
                arrow.vy = 0.1;
                level.entities.add(arrow);
            }
            case 180 -> level.breakBlock(TRUNK);
            default -> { }
        }
    }

    private Main() {}
}
