/*
 * Drops single leaves onto still, flowing and falling water. It checks the height they float at,
 * how long they last and where a current leaves them. floatsAt waits until the first leaf reaches
 * the floating height, and on landing checks for a ripple when ripples are on.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.LeafConfig;

import java.nio.file.Path;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_243;
import net.minecraft.class_3486;
import net.minecraft.class_3610;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaterTest {
    /** The height a leaf floats at on still water. */
    private static final double SURFACE = 63 + 8 / 9.0 + 0.01;

    @TempDir
    Path dir;

    /** Ticks until the first leaf floats at that height, or -1; asserts a ripple came with it, or none with ripples off. */
    private static int floatsAt(Game game, double surface) {
        // Ripples are gathered over every tick up to the landing, so one that appeared on an
        // earlier tick still counts.
        boolean rippled = false;
        for (int t = 0; t < 100; t++) {
            game.tick(1);
            rippled |= !game.all(RippleParticle.class).isEmpty();
            // The 0.009 tolerance is smaller than the 0.01 lift, so a leaf lying right on the
            // water's top does not match.
            if (Math.abs(game.leaves().get(0).y() - surface) < 0.009) {
                game.tick(1);
                assertEquals(LeafConfig.RIPPLES.get(), rippled || !game.all(RippleParticle.class).isEmpty(), "a ripple where it landed");
                return t;
            }
        }
        return -1;
    }

    @Test
    void aLeafLandingOnWaterFloatsForAboutWaterSecondsWithARipple() throws Exception {
        Game game = new Game(dir, "water_seconds=3\nground_seconds=60\n").flat(class_2246.WATER);
        game.drop(0.5, 65, 0.5);
        assertTrue(floatsAt(game, SURFACE) > 0);
        game.tick(40);
        assertEquals(63.9, game.leaves().get(0).y(), 0.01, "still afloat");
        game.tick(40);
        // water_seconds=3 is 60 ticks; the message's 48 to 72 ticks is 60 give or take a fifth,
        // and the leaf has lived at least 81 ticks since landing.
        assertEquals(0, game.leaves().size(), "gone after 48 to 72 ticks");

        Game off = new Game(dir, "ripples=false\n").flat(class_2246.WATER);
        off.drop(0.5, 65, 0.5);
        assertTrue(floatsAt(off, SURFACE) > 0);
    }

    @Test
    void theCurrentCarriesAFloatingLeafToTheBankOrAshoreWhereTheGroundIsLower() throws Exception {
        Game game = new Game(dir, "wind=0\n").flat(class_2246.GRASS);
        // A flowing block at still water's height whose flow vector points along +x, so both lanes
        // push a floating leaf east.
        class_2248 current = new class_2248("flowing_water").fluid(new class_3610(class_3486.WATER, false, 8 / 9f, new class_243(1, 0, 0)));
        for (int x = -3; x <= 2; x++) {
            game.set(x, 63, 0, current);
            game.set(x, 63, 4, current);
        }
        // In the z=4 lane, x 3 to 6 past the current become air over grass at y 62, so the ground
        // top there is y 63, below the water's surface; the z=0 lane is left as flat made it, and
        // the leaf must stop before x 3.
        for (int x = 3; x <= 6; x++) {
            game.set(x, 63, 4, class_2246.AIR);
            game.set(x, 62, 4, class_2246.GRASS);
        }
        LeafParticle banked = game.drop(-2.5, 64.5, 0.5);
        LeafParticle ashore = game.drop(-2.5, 64.5, 4.5);
        game.tick(200);
        assertEquals(63.9, banked.y(), 0.01);
        assertTrue(banked.x() > 1.5 && banked.x() < 3, "carried to the bank and held there: " + banked.x());
        assertEquals(63.0, ashore.y(), 1e-6, "lying on the lower ground");
        assertTrue(ashore.x() > 3 && game.frame().stream().allMatch(Game::liesFlat));
    }

    @Test
    void aLeafOnFallingWaterIsCarriedDownToThePoolBelow() throws Exception {
        Game game = new Game(dir, null).flat(class_2246.GRASS);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) game.set(x, 63, z, class_2246.WATER);
        }
        // A column of falling water rises from the pool's centre to y 68; the leaf starts inside
        // it at 68.5 and must reach the pool's floating height within 30 ticks.
        for (int y = 64; y <= 68; y++) game.set(0, y, 0, class_2246.FALLING_WATER);
        game.drop(0.5, 68.5, 0.5);
        int t = floatsAt(game, SURFACE);
        assertTrue(t > 0 && t < 30, "down the fall in " + t + " ticks");
    }
}
