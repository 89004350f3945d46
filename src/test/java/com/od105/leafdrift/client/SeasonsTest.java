package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sereneseasons.api.season.SeasonHelper;

class SeasonsTest {
    private static final long SEASON = SeasonHelper.SEASON_DAYS * 24000L;

    @TempDir
    Path dir;

    /** Leaves fallen in the tree world over 400 ticks from the start of that season. */
    private static int fallen(Game game, int season) {
        game.mc.setLevel(Main.world(), game.mc.field_1724);
        game.mc.field_1687.setTime(season * SEASON);
        game.tick(400);
        return game.leaves().size();
    }

    @Test
    void autumnMakesLeavesFallFasterAndTintedWinterSlowerAndAFailureTurnsSeasonsOff() throws Exception {
        Game game = new Game(dir, null);
        int autumn = fallen(game, 2);
        assertTrue(game.frame().stream().allMatch(q -> q.r() > 0.4f), "autumn tones");
        int winter = fallen(game, 3);
        assertTrue(autumn > 20 && winter < 10, "autumn " + autumn + ", winter " + winter);

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        SeasonHelper.failing = true;
        int failed;
        try {
            failed = fallen(game, 2) + fallen(game, 3);
        } finally {
            System.setErr(err);
        }
        assertEquals(1, log.toString().split("couldn't read the season", -1).length - 1, log.toString());
        assertTrue(game.frame().stream().allMatch(q -> q.r() < 0.4f), "no autumn tones");
        assertTrue(failed > 2 * winter, "the plain rate");
    }
}
