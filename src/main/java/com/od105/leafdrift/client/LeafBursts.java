/*
 * Spawns one-off leaf effects for block breaks, hits, explosions, felled trees and moving
 * entities, all through LeafEmitter.leafFrom. Each burst stops as soon as leafFrom returns null.
 * Felled crowns are kept in FELLED and shed over later calls to tick, while PROJECTILE_HITS stops
 * a projectile from shedding the same block twice; reset clears both. Every method shares one
 * RANDOM and one mutable POS, so every position that is stored is copied with method_10062 first,
 * because the next loop step rewrites POS.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafConfig;

import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_2338;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_5803;
import net.minecraft.class_5819;
import net.minecraft.class_638;

/** One-shot leaf explosions around events: breaking blocks, chopped wood, passing things. */
public final class LeafBursts {

    /** What counts as a leaf for emitter purposes: the leaves tag or one of two leafy block types. */
    static boolean isLeafy(class_2680 state) {
        // Any one of three tests is enough: the leaves tag, or either of the two block types.
        return state.method_26164(class_3481.field_15503)
                || state.method_26204() instanceof class_5803
                || state.method_26204() instanceof class_2541;
    }

    /** Block-break effects: a felled trunk starts shedding its crown, a broken leaf block bursts. */
    public static void blockBroken(class_2338 pos, class_2680 state) {
        if (!LeafConfig.ENABLED.get()) return;
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null) return;

        // A block with the trunk tag (the same tag hitBlock treats as a trunk) only starts crown
        // tracking and never bursts, and when TRUNK_HITS is off it does nothing.
        if (state.method_26164(class_3481.field_15475)) {
            if (LeafConfig.TRUNK_HITS.get()) felled(level, pos);
            return;
        }
        if (!LeafConfig.BREAK_BURST.get() || !isLeafy(state)) return;

        // A handful scattered through the volume being cleared, flung outward a little.
        int count = 2 + RANDOM.method_43048(3);
        for (int i = 0; i < count; i++) {
            LeafParticle leaf = LeafEmitter.leafFrom(mc, level, pos, state,
                    pos.method_10263() + 0.2 + RANDOM.method_43058() * 0.6,
                    pos.method_10264() + 0.2 + RANDOM.method_43058() * 0.6,
                    pos.method_10260() + 0.2 + RANDOM.method_43058() * 0.6);
            // A null from leafFrom ends the whole burst, not just this leaf.
            if (leaf == null) return;
            // A random horizontal heading at 0.05 to 0.12 speed, with an upward kick of 0.05 to
            // 0.15.
            float angle = RANDOM.method_43057() * (float) (Math.PI * 2);
            double speed = 0.05 + RANDOM.method_43058() * 0.07;
            leaf.fling(class_3532.method_15362(angle) * speed,
                    0.05 + RANDOM.method_43058() * 0.1,
                    class_3532.method_15374(angle) * speed);
        }
    }

    /**
     * A hit leaf block sheds a leaf or two; a hit trunk shakes leaves loose from the crown
     * overhead.
     */
    public static void hitBlock(class_2338 hit) {
        if (!LeafConfig.ENABLED.get() || !LeafConfig.TRUNK_HITS.get()) return;
        class_638 level = class_310.method_1551().field_1687;
        // The cooldown is global and not kept per block: any hit within 5 ticks of the last
        // handled hit is ignored, whatever block it lands on. A time below the last hit (another
        // world's) is past it, so a counter that went backwards doesn't block hits.
        if (level == null || (level.method_75260() - lastHit < HIT_COOLDOWN && level.method_75260() >= lastHit)) return;
        lastHit = level.method_75260();

        class_2680 state = level.method_8320(hit);
        class_310 mc = class_310.method_1551();
        if (isLeafy(state)) {
            // A hit on a leafy block sheds 1 or 2 leaves from that block itself.
            shedFrom(mc, level, hit, state, 1 + RANDOM.method_43048(2));
            return;
        }
        if (state.method_26164(class_3481.field_15475)) {
            // Picks are made with replacement, so the same crown block can shed more than once;
            // with an empty crown nothing is emitted.
            List<class_2338> crown = crownAbove(level, hit);
            int count = 2 + RANDOM.method_43048(3);
            for (int i = 0; i < count && !crown.isEmpty(); i++) {
                class_2338 from = crown.get(RANDOM.method_43048(crown.size()));
                shedFrom(mc, level, from, level.method_8320(from), 1);
            }
        }
    }

    // ── trunk hits: shivering leaves overhead ───────────────────────────────

    /** Minimum ticks between handled hits. */
    private static final int HIT_COOLDOWN = 5;
    private static long lastHit;

    /**
     * Leaf blocks in the 5x5 column up to 12 blocks above a hit trunk whose underside is open
     * (air or replaceable below).
     */
    private static List<class_2338> crownAbove(class_638 level, class_2338 trunk) {
        List<class_2338> found = new ArrayList<>();
        // Scans 12 layers of 25 blocks, 300 lookups, reusing POS for each one.
        for (int dy = 1; dy <= 12; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    POS.method_10103(trunk.method_10263() + dx, trunk.method_10264() + dy, trunk.method_10260() + dz);
                    if (!level.method_8320(POS).method_26164(class_3481.field_15503)) continue;
                    class_2680 below = level.method_8320(POS.method_10074());
                    // Leaves resting on something solid are skipped, so falling leaves never start
                    // inside a block.
                    if (below.method_26215() || below.method_45474()) found.add(POS.method_10062());
                }
            }
        }
        return found;
    }

    /** Release leaves from a leaf block: under it if the underside is open, otherwise from the
        top, flung sideways. */
    private static void shedFrom(class_310 mc, class_638 level, class_2338 from, class_2680 state, int count) {
        // The open-underside test matches the one crownAbove uses.
        boolean under = level.method_8320(from.method_10074()).method_26215()
                || level.method_8320(from.method_10074()).method_45474();
        for (int i = 0; i < count; i++) {
            double x = from.method_10263() + 0.1 + RANDOM.method_43058() * 0.8;
            double z = from.method_10260() + 0.1 + RANDOM.method_43058() * 0.8;
            LeafParticle leaf = LeafEmitter.leafFrom(mc, level, from, state, x,
                    under ? from.method_10264() - 0.05 : from.method_10264() + 1.02, z);
            if (leaf == null) return;
            // Leaves from underneath just drop; those from the top get a sideways push of 0.06 and
            // a lift of 0.06 so they clear the block.
            if (!under) {
                float angle = RANDOM.method_43057() * (float) (Math.PI * 2);
                leaf.fling(class_3532.method_15362(angle) * 0.06, 0.06, class_3532.method_15374(angle) * 0.06);
            }
        }
    }

    // ── chopped trees: leaves shed from the whole crown ─────────────────────

    private record Felled(class_2338 trunk, List<class_2338> crown, List<class_2680> states, long until) {}

    /** How long a felled crown keeps shedding. */
    private static final int FELLED_TICKS = 600;

    /**
     * Entries are removed in tick once they expire or run out of crown blocks.
     */
    private static final List<Felled> FELLED = new ArrayList<>();

    /** Snapshot the crown of a felled tree: every leaf block around the stump. */
    private static void felled(class_638 level, class_2338 log) {
        for (Felled f : FELLED) {
            // A break within 6 of a tracked trunk, measured by method_19455, counts as the same
            // tree, so chopping several logs adds only one entry.
            if (f.trunk().method_19455(log) <= 6) return; // already tracking this tree
        }
        List<class_2338> crown = new ArrayList<>();
        List<class_2680> states = new ArrayList<>();
        // A 7x7 box from 2 below to 12 above the log. states is filled at the same index as crown
        // so the two lists stay paired.
        for (int dy = -2; dy <= 12; dy++) {
            for (int dx = -3; dx <= 3; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    POS.method_10103(log.method_10263() + dx, log.method_10264() + dy, log.method_10260() + dz);
                    class_2680 state = level.method_8320(POS);
                    if (state.method_26164(class_3481.field_15503)) {
                        crown.add(POS.method_10062());
                        states.add(state);
                    }
                }
            }
        }
        if (!crown.isEmpty()) {
            // The entry sheds for 600 ticks after the break, unless its crown empties first.
            FELLED.add(new Felled(log.method_10062(), crown, states, level.method_75260() + FELLED_TICKS));
        }
    }

    /** Each tick a felled crown may pick a random block: if it is still leaves it sheds a leaf;
        if it is gone, a few leaves drop from its remembered state and it is forgotten. */
    static void tick(class_310 mc, class_638 level) {
        long now = level.method_75260();
        // Pruning runs before the loop, so every crown left has at least one block and
        // method_43048(size) below never gets zero.
        FELLED.removeIf(f -> now > f.until() || f.crown().isEmpty());
        for (Felled f : FELLED) {
            // Each crown acts on about a quarter of ticks.
            if (RANDOM.method_43057() > 0.25f) continue;
            int i = RANDOM.method_43048(f.crown().size());
            class_2338 at = f.crown().get(i);
            class_2680 current = level.method_8320(at);
            // A block that is still leaves sheds one leaf and stays tracked.
            if (current.method_26164(class_3481.field_15503)) {
                shedFrom(mc, level, at, current, 1);
                continue;
            }
            // The remembered state is read before removal, and both lists drop the same index so
            // they stay aligned.
            class_2680 was = f.states().get(i);
            f.crown().remove(i);
            f.states().remove(i);
            // 2 or 3 leaves scattered through the lower 0.6 of the vanished block.
            int count = 2 + RANDOM.method_43048(2);
            for (int k = 0; k < count; k++) {
                double x = at.method_10263() + RANDOM.method_43058();
                double y = at.method_10264() + RANDOM.method_43058() * 0.6;
                double z = at.method_10260() + RANDOM.method_43058();
                // Only this crown's drop stops; later crowns still get their turn.
                if (LeafEmitter.leafFrom(mc, level, at, was, x, y, z) == null) break;
            }
        }
    }

    /** Leaves within reach of an explosion are thrown outward from its center. */
    public static void explosion(double cx, double cy, double cz, float power) {
        if (!LeafConfig.ENABLED.get() || !LeafConfig.EXPLOSIONS.get()) return;
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null) return;

        // For example, power 4 gives a reach of 10; any power of 4.8 or more hits the cap of 12.
        double reach = Math.min(12.0, power * 2.5);
        int r = class_3532.method_15384(reach);
        List<class_2338> leaves = new ArrayList<>();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // The loop covers a cube, and this test keeps only offsets inside the sphere
                    // of radius reach.
                    if (dx * dx + dy * dy + dz * dz > reach * reach) continue;
                    POS.method_10102(cx + dx, cy + dy, cz + dz);
                    if (isLeafy(level.method_8320(POS))) leaves.add(POS.method_10062());
                }
            }
        }

        // Twice as many leaves as leafy blocks found, capped at 70; blocks are picked with
        // replacement.
        int count = Math.min(70, leaves.size() * 2);
        for (int i = 0; i < count && !leaves.isEmpty(); i++) {
            class_2338 from = leaves.get(RANDOM.method_43048(leaves.size()));
            double x = from.method_10263() + RANDOM.method_43058();
            double y = from.method_10264() + RANDOM.method_43058();
            double z = from.method_10260() + RANDOM.method_43058();
            LeafParticle leaf = LeafEmitter.leafFrom(mc, level, from, level.method_8320(from), x, y, z);
            if (leaf == null) return;

            double dx = x - cx, dy = y - cy, dz = z - cz;
            // The 0.5 floor keeps the direction from blowing up for leaves right at the center.
            double d = Math.max(0.5, Math.sqrt(dx * dx + dy * dy + dz * dz));
            // Base force 0.15 to 0.4, scaled down with distance but never below 20%. Example:
            // reach 10, d 5.5 gives 1 - 5.5/11 = 0.5, so a base of 0.3 becomes 0.15.
            double force = (0.15 + RANDOM.method_43058() * 0.25) * Math.max(0.2, 1 - d / (reach + 1));
            // The vertical part uses abs, so leaves below the center are still thrown upward, with
            // an extra lift of 0.1 to 0.25.
            leaf.fling(dx / d * force, Math.abs(dy / d) * force + 0.1 + RANDOM.method_43058() * 0.15, dz / d * force);
        }
    }

    // ── arrows: leaves knocked out of the canopy ────────────────────────────

    /** Last leaf block each projectile knocked leaves from, so the same block doesn't shed
        again for the same projectile. */
    private static final Int2LongOpenHashMap PROJECTILE_HITS = new Int2LongOpenHashMap();

    /**
     * Moving entities shedding leaves: projectiles knock leaves out of the first leafy block
     * along their path; living creatures occasionally shed a leaf from the leafy block at their
     * feet or at their mid-height.
     */
    static void passing(class_310 mc, class_638 level, class_1297 e) {
        if (!LeafConfig.ENABLED.get()) return;
        // Movement this tick: current position minus the previous-tick fields.
        double mx = e.method_23317() - e.field_6014;
        double my = e.method_23318() - e.field_6036;
        double mz = e.method_23321() - e.field_5969;
        double moved = mx * mx + my * my + mz * mz;
        // 0.0004 is the squared length, about 0.02 blocks per tick.
        if (moved < 0.0004) return; // didn't meaningfully move this tick

        // Projectiles: step along the path from the previous position, a little past the
        // current one, and take the first leafy block crossed.
        if (e instanceof class_1676) {
            if (!LeafConfig.PROJECTILES.get()) return;
            double speed = Math.sqrt(moved);
            double reach = speed + 0.6;
            // Samples every 0.25 blocks out to 0.6 past the current position. Example: speed 1.5
            // gives reach 2.1 and 9 steps, and t is the fraction of this tick's movement, going
            // past 1 beyond the current position.
            int steps = (int) Math.ceil(reach / 0.25);
            class_2680 state = null;
            for (int i = 0; i <= steps; i++) {
                double t = Math.min(i * 0.25, reach) / speed;
                POS.method_10102(e.field_6014 + mx * t, e.field_6036 + my * t, e.field_5969 + mz * t);
                class_2680 here = level.method_8320(POS);
                // The break leaves POS on the leafy block, and the code below keys on it and
                // copies it.
                if (isLeafy(here)) { state = here; break; }
            }
            if (state == null) return;
            long key = POS.method_10063();
            if (PROJECTILE_HITS.get(e.method_5628()) == key) return;
            // When the map holds more than 256 entries it is cleared completely, which keeps it
            // bounded; forgotten projectiles may shed from the same block again.
            if (PROJECTILE_HITS.size() > 256) PROJECTILE_HITS.clear();
            PROJECTILE_HITS.put(e.method_5628(), key);

            int count = 1 + RANDOM.method_43048(2);
            for (int i = 0; i < count; i++) {
                // Leaves appear around the projectile's current position and are pushed along its
                // heading at 0.12, scaled by full speed, so steep shots push less sideways.
                LeafParticle leaf = LeafEmitter.leafFrom(mc, level, POS.method_10062(), state,
                        e.method_23317() + (RANDOM.method_43058() - 0.5) * 0.4, e.method_23318(),
                        e.method_23321() + (RANDOM.method_43058() - 0.5) * 0.4);
                if (leaf == null) return;
                leaf.fling(mx / speed * 0.12, 0.04, mz / speed * 0.12);
            }
            return;
        }

        if (!(e instanceof class_1309) || !LeafConfig.CANOPY_CREATURES.get()) return;
        // Only about 8% of moving ticks for a living entity can shed at all.
        if (RANDOM.method_43057() > 0.08f) return; // 8% chance per moving tick
        // Checks first just under the feet, then at half of method_17682 above them.
        POS.method_10102(e.method_23317(), e.method_23318() - 0.2, e.method_23321());
        class_2680 state = level.method_8320(POS);
        if (!isLeafy(state)) {
            POS.method_10102(e.method_23317(), e.method_23318() + e.method_17682() * 0.5, e.method_23321());
            state = level.method_8320(POS);
            if (!isLeafy(state)) return;
        }
        // Copied because POS is shared scratch space.
        shedFrom(mc, level, POS.method_10062(), state, 1);
    }

    /**
     * Clears both stores; RANDOM and POS hold nothing that needs clearing.
     */
    static void reset() {
        PROJECTILE_HITS.clear();
        FELLED.clear();
    }

    private static final class_5819 RANDOM = class_5819.method_43047();
    /**
     * Shared scratch position; it is only valid until the next call that sets it.
     */
    private static final class_2338.class_2339 POS = new class_2338.class_2339();

    private LeafBursts() {}
}
