package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2664;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Bursts from a tree at x 20, out of the falling leaves' reach of the player. */
class BurstTest {
    private static final class_2338 STUMP = new class_2338(20, 64, 0);
    private static final class_2338 LEAF = new class_2338(20, 69, 1);

    @TempDir
    Path dir;

    /** Logs from y 64 to 68 and a 3x3 crown at y 69. */
    private static Game tree(Game game) {
        game.flat(class_2246.GRASS);
        for (int y = 64; y <= 68; y++) game.set(20, y, 0, class_2246.OAK_LOG);
        for (int x = 19; x <= 21; x++) {
            for (int z = -1; z <= 1; z++) game.set(x, 69, z, class_2246.field_10503);
        }
        return game;
    }

    /** New leaves after one tick. */
    private static int after(Game game, Runnable action) {
        int before = game.leaves().size();
        action.run();
        game.tick(1);
        return game.leaves().size() - before;
    }

    @Test
    void aBrokenLeafBlockBurstsAndAFelledCrownShedsAndDropsWhatVanishes() throws Exception {
        Game game = tree(new Game(dir, null));
        int burst = after(game, () -> game.level.breakBlock(LEAF));
        assertTrue(burst >= 2 && burst <= 4, burst + " leaves");
        game.level.breakBlock(STUMP);
        game.level.breakBlock(STUMP.method_10084());
        game.tick(60);
        assertTrue(game.leaves().size() > burst, "the felled crown sheds");

        Set<LeafParticle> before = new HashSet<>(game.leaves());
        for (int x = 19; x <= 21; x++) {
            for (int z = -1; z <= 1; z++) game.set(x, 69, z, class_2246.AIR);
        }
        game.tick(150);
        long dropped = game.leaves().stream().filter(l -> !before.contains(l)).count();
        assertTrue(dropped >= 16 && dropped <= 24, "2 or 3 from each of 8 vanished blocks, for one tree: " + dropped);

        Game off = tree(new Game(dir, "break_burst=false\n"));
        assertEquals(0, after(off, () -> off.level.breakBlock(LEAF)));
    }

    @Test
    void hitsShedLeavesButNotWithinFiveTicksAndStillAfterMovingToAnEarlierWorld() throws Exception {
        Game game = tree(new Game(dir, null));
        game.level.setTime(500000);
        game.tick(10);
        int hit = after(game, () -> game.mc.interactions.method_2910(LEAF, class_2350.UP));
        assertTrue(hit >= 1 && hit <= 2, hit + " leaves");
        game.tick(2);
        assertEquals(0, after(game, () -> game.mc.interactions.method_2910(LEAF, class_2350.UP)));
        game.tick(2);
        int shaken = after(game, () -> game.mc.interactions.method_2910(STUMP, class_2350.UP));
        assertTrue(shaken >= 2 && shaken <= 4, shaken + " leaves");
        List<LeafParticle> leaves = game.leaves();
        assertTrue(leaves.subList(leaves.size() - shaken, leaves.size()).stream().allMatch(l -> l.y() > 68.9), "from the crown");

        tree(game).tick(10);
        assertTrue(after(game, () -> game.mc.interactions.method_2910(LEAF, class_2350.UP)) > 0, "a world at time 0");
    }

    @Test
    void explosionsThrowLeavesOutOfTheLeafyBlocksWithinReach() throws Exception {
        Game game = new Game(dir, null);
        assertEquals(18, exploded(game));
        List<Double> heights = game.leaves().stream().map(LeafParticle::y).toList();
        game.tick(3);
        for (int i = 0; i < heights.size(); i++) assertTrue(game.leaves().get(i).y() > heights.get(i), "thrown up");

        assertEquals(0, exploded(new Game(dir, "explosions=false\n")));
    }

    /** Leaves thrown by an explosion among 9 leaf blocks, with one more out of its reach. */
    private static int exploded(Game game) {
        game.flat(class_2246.GRASS);
        for (int x = 19; x <= 21; x++) {
            for (int z = -1; z <= 1; z++) game.set(x, 66, z, class_2246.field_10503);
        }
        game.set(30, 66, 0, class_2246.field_10503);
        return after(game, () -> game.mc.network.method_11124(new class_2664(new class_243(20.5, 66, 0.5), 2)));
    }

    @Test
    void aProjectileShedsOncePerBlockAndCreaturesInLeavesShedNowAndThen() throws Exception {
        int[] shed = passing(new Game(dir, null));
        assertTrue(shed[0] >= 1 && shed[0] <= 2, shed[0] + " leaves from the one block it crossed");
        assertTrue(shed[1] > shed[0], "the creature walking on the leaves shed some");

        assertEquals(0, passing(new Game(dir, "projectiles=false\ncanopy_creatures=false\n"))[1]);
    }

    /** Leaves shed by an arrow crossing one block of a row of leaves; and then by a creature walking on them. */
    private static int[] passing(Game game) {
        game.flat(class_2246.GRASS);
        for (int x = 16; x <= 24; x++) {
            for (int z = -1; z <= 1; z++) game.set(x, 66, z, class_2246.field_10503);
        }
        class_1676 arrow = new class_1676(20.5, 66.9, 0.5);
        arrow.vx = 0.03;
        game.level.entities.add(arrow);
        game.tick(7);
        int shed = game.leaves().size();
        game.level.entities.remove(arrow);
        class_1309 creature = new class_1309(16.5, 67, 0.5, 0.6f, 0.6f);
        creature.vx = 0.04;
        game.level.entities.add(creature);
        game.tick(150);
        return new int[] {shed, game.leaves().size()};
    }
}
