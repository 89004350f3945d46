package com.od105.leafdrift.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_11944.Quad;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2664;
import net.minecraft.class_4184;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FallTest {
    @TempDir
    Path dir;

    @Test
    void leavesFallFromTheUndersideOfTheCrownOverThePlayer() throws Exception {
        Game game = new Game(dir, null);
        game.tick(300);
        List<LeafParticle> leaves = game.leaves();
        assertTrue(leaves.size() > 1 && leaves.size() < 80, "count " + leaves.size());
        for (LeafParticle leaf : leaves) {
            assertTrue(leaf.y() < 66 && Math.abs(leaf.x() - 0.5) < 7 && Math.abs(leaf.z() - 0.5) < 7, "under the crown");
        }
        assertTrue(game.frame().stream().anyMatch(q -> q.g() > q.r() && q.g() > q.b()), "tinted like oak leaves");
    }

    @Test
    void eachKindOfLeafyBlockGivesItsKindOfLeaf() throws Exception {
        Game game = new Game(dir, null);
        assertEquals(Set.of("needle"), kinds(burst(game, class_2246.field_9988)));
        assertEquals(Set.of("petal"), kinds(burst(game, class_2246.field_28674)));
        List<Quad> cherry = burst(game, class_2246.field_42731);
        assertEquals(Set.of("petal"), kinds(cherry));
        assertTrue(cherry.stream().allMatch(q -> q.r() > q.g()), "pink like cherry leaves");
        List<Quad> vine = burst(game, class_2246.VINE);
        assertEquals(Set.of("leaf"), kinds(vine));
        assertTrue(vine.stream().allMatch(q -> q.size() < 0.11f), "vines give small leaves");
        assertEquals(Set.of("leaf"), kinds(burst(game, class_2246.CAVE_VINES)));
        assertEquals(Set.of("berry_glow", "leaf", "leaf_glow"), kinds(burst(game, class_2246.CAVE_VINES_BERRIES)));
    }

    @Test
    void theCapEndsEveryBurst() throws Exception {
        Game game = new Game(dir, null).flat(class_2246.GRASS);
        for (int x = -4; x <= 4; x++) {
            for (int y = 64; y <= 72; y++) {
                for (int z = -4; z <= 4; z++) game.set(x, y, z, class_2246.field_10503);
            }
        }
        for (int i = 0; i < 7; i++) game.mc.network.method_11124(new class_2664(new class_243(0.5, 68, 0.5), 4));
        game.tick(1);
        assertEquals(LeafEmitter.MAX_LEAVES, game.leaves().size());
    }

    @Test
    void eachFrameDrawsEveryLeafFacingTheCameraOrFlatAndGlowAtFullBrightness() throws Exception {
        Game game = new Game(dir, null);
        game.tick(300);
        game.drop(0.5, 66, 3.5);
        game.tick(1);
        List<Quad> quads = game.frame();
        assertEquals(game.mc.field_1713.particles.size(), quads.size());
        Vector3f view = new class_4184(class_243.ZERO, 0, 30).method_23767().transform(new Vector3f(0, 0, 1));
        int flat = 0, facing = 0;
        for (Quad q : quads) {
            Vector3f normal = q.rotation().transform(new Vector3f(0, 0, 1));
            if (Math.abs(normal.y) > 0.999f) flat++;
            else if (Math.abs(normal.dot(view)) > 0.999f) facing++;
        }
        assertTrue(flat > 0 && facing > 0 && flat + facing == quads.size(), "landed leaves lie flat, tumbling ones face the camera: " + flat + " " + facing + " " + quads.size());

        List<Quad> glow = burst(game, class_2246.CAVE_VINES_BERRIES);
        assertEquals(3 * game.leaves().size(), glow.size());
        for (Quad q : glow) {
            boolean layer = !q.sprite().id().path().startsWith("leaf_") || q.sprite().id().path().startsWith("leaf_glow");
            assertEquals(layer, q.light() == 15728880, q.sprite().id().path());
        }

        Game off = new Game(dir, "berry_glow=false\n");
        assertEquals(Set.of("leaf", "leaf_glow"), kinds(burst(off, class_2246.CAVE_VINES_BERRIES)), "no halo");
    }

    /** A flat world with one block, broken; the frame of what it gave. */
    static List<Quad> burst(Game game, class_2248 block) {
        game.flat(class_2246.GRASS);
        game.set(0, 66, 0, block);
        game.level.breakBlock(new class_2338(0, 66, 0));
        game.tick(1);
        List<Quad> quads = game.frame();
        assertTrue(quads.size() >= 2, block + " bursts");
        return quads;
    }

    static Set<String> kinds(List<Quad> quads) {
        return quads.stream().map(q -> q.sprite().id().path().replaceAll("_\\d$", "")).collect(Collectors.toSet());
    }
}
