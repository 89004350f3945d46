/*
 * Starts the mod with no settings and checks that it writes 21 settings and lets leaves fall on
 * client ticks. A file edited to enabled=false must stop every leaf at the next start. An
 * unreadable value keeps its default with a warning, while readable values beside it still apply.
 */
package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.od105.leafdrift.LeafConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.class_11944;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void startWritesTheSettingsAndAnEditedFileChangesWhatTheModDoes() throws Exception {
        Game game = new Game(dir, null);
        Path file = dir.resolve("config/leafdrift.properties");
        Properties written = new Properties();
        written.load(Files.newBufferedReader(file));
        assertEquals(21, written.size());
        assertEquals("true", written.getProperty("enabled"));
        game.tick(300);
        assertTrue(game.leaves().size() > 1, "the client tick hook lets leaves fall");

        Files.writeString(file, "enabled=false\n");
        Game off = new Game(dir, null);
        off.tick(200);
        assertEquals(0, off.leaves().size());
    }

    @Test
    void aValueThatCantBeReadKeepsItsDefaultWithAWarning() throws Exception {
        // The file written here stays in dir, so the next Game, given null, reads it back: size=2
        // holds, while wind and trunk_hits keep 1.0 and true.
        String log = Game.log(() -> new Game(dir, "wind=strong\nsize=2\ntrunk_hits=maybe\n"));
        assertTrue(log.contains("can't read wind = 'strong'") && log.contains("can't read trunk_hits = 'maybe'"), log);
        Game game = new Game(dir, null);
        assertEquals(1.0, LeafConfig.WIND.get());
        assertEquals(true, LeafConfig.TRUNK_HITS.get());
        assertEquals(2.0, LeafConfig.SIZE.get());
        game.tick(200);
        for (class_11944.Quad q : game.frame()) assertTrue(q.size() >= 0.22f, "size scales every leaf: " + q.size());
    }
}
