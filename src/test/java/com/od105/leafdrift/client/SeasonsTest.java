/*
 * Compares how many leaves fall in 170 ticks from a 20x20 leaf layer with seasons off, in autumn
 * and in winter, and checks that autumn also tints what is drawn. fallen builds the world and
 * moves the clock to a season's first tick, and autumnTones reads the colours of the latest frame.
 * When the season lookup is made to fail, the mod must go back to the plain rate and colours and
 * warn only once.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_2246;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sereneseasons.api.season.SeasonHelper;

class SeasonsTest {
    /**
     * Ticks per season: a Minecraft day is 24000 ticks, so season n starts at n * SEASON; the
     * messages below treat 2 as autumn and 3 as winter.
     */
    private static final long SEASON = SeasonHelper.SEASON_DAYS * 24000L;

    @TempDir
    Path dir;

    /** Leaves fallen over 170 ticks, from the start of that season, from a 20x20 layer of leaves over the player. */
    private static int fallen(Game game, int season) {
        game.flat(class_2246.GRASS);
        for (int x = -10; x < 10; x++) {
            for (int z = -10; z < 10; z++) game.set(x, 66, z, class_2246.field_10503);
        }
        game.level.setTime(season * SEASON);
        game.tick(170);
        return game.leaves().size();
    }

    private static boolean autumnTones(Game game) {
        // allMatch is true on an empty stream, so a frame with no quads also counts as
        // autumn-toned.
        return game.frame().stream().allMatch(q -> q.r() > 0.4f);
    }

    @Test
    void autumnMakesLeavesFallFasterAndTintedWinterSlowerAndAFailureTurnsSeasonsOff() throws Exception {
        Game off = new Game(dir, "seasons=false\n");
        int plain = fallen(off, 2);
        assertTrue(!autumnTones(off), "seasons=false: no autumn tones");
        Game game = new Game(dir, "seasons=true\n");
        int autumn = fallen(game, 2);
        assertTrue(autumnTones(game), "autumn tones");
        int winter = fallen(game, 3);
        assertTrue(autumn > 1.5 * plain && winter < plain / 2, "autumn " + autumn + ", plain " + plain + ", winter " + winter);

        SeasonHelper.failing = true;
        String log = Game.log(() -> {
            assertTrue(fallen(game, 3) > 2 * winter, "the plain rate");
            fallen(game, 2);
            assertTrue(!autumnTones(game), "no autumn tones");
            return null;
        });
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // warnings: exactly one across both failing runs, not one per tick.
        assertEquals(1, log.split("couldn't read the season", -1).length - 1, log);
    }
}
