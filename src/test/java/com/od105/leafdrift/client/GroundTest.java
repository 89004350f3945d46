package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_11944.Quad;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2398;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GroundTest {
    @TempDir
    Path dir;

    @Test
    void aLeafLandsLiesFlatForAboutGroundSecondsAndFades() throws Exception {
        Game game = new Game(dir, "ground_seconds=2\n").flat(class_2246.GRASS);
        game.drop(0.5, 66, 0.5);
        game.tick(1);
        assertTrue(game.frame().get(0).alpha() < 0.3f, "fades in");
        int landed = 0;
        float alpha = 0;
        for (int t = 1; t < 400 && !game.leaves().isEmpty(); t++) {
            Quad q = game.frame().get(0);
            if (Game.liesFlat(q) && landed == 0) {
                landed = t;
                assertEquals(64.0, game.leaves().get(0).y(), 1e-6);
                assertEquals(1f, q.alpha(), 1e-6);
            }
            alpha = q.alpha();
            game.tick(1);
        }
        assertTrue(landed > 0 && alpha < 0.5f, "landed, then faded out");
        int lay = (int) game.level.method_75260() - landed - 2;
        assertTrue(lay >= 30 && lay <= 50, "lay " + lay + " ticks for 2 s");

        assertEquals(21.5, restTicks(new Game(dir, "ground_seconds=0\n")), 1.5, "a floor of 20 ticks");
    }

    /** Ticks a leaf lies on grass before it is gone. */
    private static int restTicks(Game game) {
        game.flat(class_2246.GRASS);
        LeafParticle leaf = game.drop(0.5, 64.2, 0.5);
        while (leaf.y() > 64.000001) game.tick(1);
        int t = 0;
        for (; !game.leaves().isEmpty(); t++) game.tick(1);
        return t;
    }

    @Test
    void landingLeavesFrostOnSnowAndInTheColdAndDarkenInRain() throws Exception {
        Game game = new Game(dir, "gather=false\n"); // no wind nudges to pause the weathering
        assertEquals(0.49f, landedBlue(game.flat(class_2246.field_10491)), 0.03f);
        game.flat(class_2246.GRASS).level.biome.temperature = 0f;
        assertEquals(0.27f, landedBlue(game), 0.03f);
        assertEquals(0.09f, landedBlue(game.flat(class_2246.GRASS)), 0.02f);

        float dry = game.frame().get(0).g();
        game.level.rain = 1;
        game.tick(160);
        assertEquals(0.7f, game.frame().get(0).g() / dry, 0.01f);
        game.level.rain = 0;
        game.tick(100);
        assertEquals(0.73f, game.frame().get(0).g() / dry, 0.01f);

        Game off = new Game(dir, "gather=false\nfrost=false\nwet=false\n");
        assertEquals(0.09f, landedBlue(off.flat(class_2246.field_10491)), 0.02f);
        dry = off.frame().get(0).g();
        off.level.rain = 1;
        off.tick(160);
        assertEquals(dry, off.frame().get(0).g());
    }

    /** The blue of an oak leaf landed in that world. */
    private static float landedBlue(Game game) {
        game.drop(0.5, 64.2, 0.5);
        game.tick(20);
        return game.frame().get(0).b();
    }

    @Test
    void aWalkerKicksOrSlidesLyingLeavesWithACrunch() throws Exception {
        Game game = new Game(dir, null).flat(class_2246.GRASS);
        for (int i = 0; i < 10; i++) game.drop(-1 + i * 0.2, 64.2, 0.5);
        game.tick(20);
        class_1309 walker = new class_1309(-3, 64, 0.5, 0.6f, 1.8f);
        walker.vx = 0.1;
        game.level.entities.add(walker);
        int moved = moved(game, 60, 0.05);
        assertTrue(moved >= 5, moved + " moved");
        assertTrue(game.level.sounds.stream().anyMatch(s -> s.sound().id().toString().equals("leafdrift:leaf_crunch")));
    }

    @Test
    void leavesInAHeapLastLonger() throws Exception {
        // A leaf that the wind nudges out of the heap may go.
        assertTrue(heapAfter(new Game(dir, "ground_seconds=1\nheap_seconds=60\n")) >= 3);
        assertEquals(0, heapAfter(new Game(dir, "ground_seconds=1\nheap_seconds=60\ngather=false\n")));
    }

    @Test
    void theWindNudgesLyingLeaves() throws Exception {
        assertTrue(nudged(new Game(dir, "wind=5\n")) > 0);
        assertEquals(0, nudged(new Game(dir, "wind=5\ngather=false\n")));
    }

    /** Of 10 leaves lying on the ground, those that moved in 150 ticks. */
    private static int nudged(Game game) {
        game.flat(class_2246.GRASS);
        for (int i = 0; i < 10; i++) game.drop(-4 + i * 0.8, 64.2, -4);
        game.tick(20);
        return moved(game, 150, 0);
    }

    /** Of the leaves there now, those whose x moves more than by in the next ticks. */
    private static int moved(Game game, int ticks, double by) {
        double[] before = game.leaves().stream().mapToDouble(LeafParticle::x).toArray();
        game.tick(ticks);
        int moved = 0;
        for (int i = 0; i < before.length; i++) moved += Math.abs(game.leaves().get(i).x() - before[i]) > by ? 1 : 0;
        return moved;
    }

    private static int heapAfter(Game game) {
        game.flat(class_2246.GRASS);
        for (int i = 0; i < 5; i++) game.drop(0.5, 64.2, 0.5);
        game.tick(120);
        return game.leaves().size();
    }

    @Test
    void lavaBurnsALeafWithSmoke() throws Exception {
        Game game = new Game(dir, null).flat(class_2246.LAVA);
        LeafParticle leaf = game.drop(0.5, 65, 0.5);
        game.tick(60);
        assertEquals(0, game.leaves().size());
        assertEquals(class_2398.field_11251, game.level.particles.get(0).type());
        leaf.method_3085();
        assertEquals(0, DriftParticle.count(DriftParticle.Kind.LEAF), "removed twice, counted once");
    }
}
