/*
 * Checks the mod's wind, squalls and crunch sounds through the static state of LeafClient and
 * LeafSounds, which lasts from test to test. The wind changes with game time, grows in rain, holds
 * while paused and carries falling leaves. Squalls come only in rain with storms on and ease in
 * and out. Crunches queued in one tick play as one sound, at most once every five ticks.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_2246;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WindSoundTest {
    @TempDir
    Path dir;

    /**
     * Sets the clock and runs one tick so the wind is worked out for that time, then returns the
     * horizontal wind speed.
     */
    private static double windAt(Game game, long time) {
        game.level.setTime(time);
        game.tick(1);
        return Math.hypot(LeafClient.windX(), LeafClient.windZ());
    }

    @Test
    void theWindDriftsWithTimeBlowsHarderInRainAndHoldsWhilePaused() throws Exception {
        Game game = new Game(dir, "storms=false\n").flat(class_2246.GRASS);
        game.tick(400); // any squall of an earlier test dies away
        double calm = windAt(game, 20000);
        double x = LeafClient.windX();
        windAt(game, 40000);
        assertNotEquals(x, LeafClient.windX());
        game.level.rain = 1;
        // At the same time but now raining, the speed must rise by exactly 0.008; with storms off,
        // no squall adds to it.
        assertEquals(calm + 0.008, windAt(game, 20000), 1e-6);

        x = LeafClient.windX();
        game.mc.paused = true;
        windAt(game, 60000);
        // While paused, a tick at a new time must leave the wind as it was.
        assertEquals(x, LeafClient.windX());

        Game strong = new Game(dir, "wind=10\n").flat(class_2246.GRASS);
        LeafParticle leaf = strong.drop(0.5, 75, 0.5);
        strong.tick(40);
        assertTrue(leaf.x() > 2, "a falling leaf goes with the wind, scaled by WIND: " + leaf.x());
    }

    @Test
    void squallsComeOnlyInRainAndEaseInAndOut() throws Exception {
        Game off = new Game(dir, "storms=false\n").flat(class_2246.GRASS);
        off.level.rain = off.level.thunder = 1;
        off.tick(2000);
        assertEquals(0f, LeafClient.gust(), "storms=false");

        Game game = new Game(dir, "storms=true\n").flat(class_2246.GRASS);
        game.level.thunder = 1;
        game.tick(2000);
        assertEquals(0f, LeafClient.gust(), "no rain, no squall");
        game.level.rain = 1;
        for (int t = 0; t < 5000 && LeafClient.gust() == 0; t++) game.tick(1);
        // The first nonzero squall value, reached tick by tick in rain, must be 0.05.
        assertEquals(0.05f, LeafClient.gust(), 1e-6f);
        game.level.rain = 0;
        game.tick(1);
        // One tick after the rain stops the squall is 0.05 * 0.95 = 0.0475, so it eases out
        // instead of stopping.
        assertEquals(0.0475f, LeafClient.gust(), 1e-6f);
    }

    @Test
    void crunchesOfATickPlayAsOneSoundAtTheirMidpointAtMostEveryFiveTicks() throws Exception {
        Game game = new Game(dir, "sound_volume=0.5\n");
        game.level.setTime(500000);
        LeafSounds.crunch(0, 64, 0);
        game.tick(10);
        assertEquals(1, game.level.sounds.size());
        class_638 level = game.flat(class_2246.GRASS).level;
        game.tick(10);
        LeafSounds.crunch(0, 64, 0);
        LeafSounds.crunch(2, 64, 0);
        LeafSounds.crunch(4, 64, 3);
        game.tick(1);
        // flat gives a world whose clock reads 0, so the five-tick limit must not measure from the
        // sound at time 500000, or this crunch would be held back.
        assertEquals(1, level.sounds.size(), "in a world at time 0 after one at 500000");
        class_638.Played crunch = level.sounds.get(0);
        assertEquals("leafdrift:leaf_crunch", crunch.sound().id().toString());
        assertEquals(2, crunch.x(), 1e-9);
        assertEquals(1, crunch.z(), 1e-9);
        // Three crunches in one tick give a sound at their mean position, x (0+2+4)/3 = 2 and z
        // (0+0+3)/3 = 1, with volume 0.35 plus 0.08 per extra crunch, times sound_volume: 0.51 *
        // 0.5 = 0.255.
        assertEquals((0.35f + 2 * 0.08f) * 0.5f, crunch.volume(), 1e-6f);

        LeafSounds.crunch(0, 64, 0);
        game.tick(4);
        assertEquals(1, level.sounds.size(), "not within five ticks");
        LeafSounds.crunch(0, 64, 0);
        LeafSounds.crunch(0, 64, 0);
        game.tick(1);
        // The crunch queued within the five ticks was dropped, so this sound counts only the two
        // new ones: (0.35 + 0.08) * 0.5 = 0.215.
        assertEquals((0.35f + 0.08f) * 0.5f, level.sounds.get(1).volume(), 1e-6f, "the dropped crunch isn't added");
        game.tick(5);
        for (int i = 0; i < 12; i++) LeafSounds.crunch(0, 64, 0);
        game.tick(1);
        // Twelve crunches would give 0.35 + 11 * 0.08 = 1.23, but the result is 0.5, so the volume
        // is held at 1 before sound_volume scales it.
        assertEquals(0.5f, level.sounds.get(2).volume(), 1e-6f);
        assertTrue(level.sounds.get(2).pitch() >= 0.9f && level.sounds.get(2).pitch() <= 1.1f);

        Game off = new Game(dir, "sounds=false\n");
        off.tick(10);
        LeafSounds.crunch(0, 64, 0);
        off.tick(1);
        assertEquals(0, off.level.sounds.size());
    }
}
