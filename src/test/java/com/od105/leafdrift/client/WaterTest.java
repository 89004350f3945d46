package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_2246;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaterTest {
    @TempDir
    Path dir;

    /** Ticks until the first leaf floats at that height, or -1; asserts a ripple came with it. */
    private static int floatsAt(Game game, double surface) {
        boolean rippled = false;
        for (int t = 0; t < 100; t++) {
            game.tick(1);
            rippled |= !game.all(RippleParticle.class).isEmpty();
            if (Math.abs(game.leaves().get(0).y() - surface) < 0.009) {
                game.tick(1);
                assertTrue(rippled || !game.all(RippleParticle.class).isEmpty(), "a ripple where it landed");
                return t;
            }
        }
        return -1;
    }

    @Test
    void aLeafLandingOnWaterFloatsWithARipple() throws Exception {
        Game game = new Game(dir, null).flat(class_2246.WATER);
        game.drop(0.5, 65, 0.5);
        assertTrue(floatsAt(game, 63 + 8 / 9.0 + 0.01) > 0);
        game.tick(100);
        assertEquals(63.9, game.leaves().get(0).y(), 0.01, "still afloat");
    }

    @Test
    void aLeafOnFallingWaterIsCarriedDownToThePoolBelow() throws Exception {
        Game game = new Game(dir, null).flat(class_2246.GRASS);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) game.set(x, 63, z, class_2246.WATER);
        }
        for (int y = 64; y <= 68; y++) game.set(0, y, 0, class_2246.FALLING_WATER);
        game.drop(0.5, 68.5, 0.5);
        int t = floatsAt(game, 63 + 8 / 9.0 + 0.01);
        assertTrue(t > 0 && t < 30, "down the fall in " + t + " ticks");
    }
}
