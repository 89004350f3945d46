/*
 * Simulates one falling leaf, petal or needle particle on the client and draws it. Each tick,
 * method_3070 picks one state for the particle: floating, cascading, burning, kicked, sliding,
 * pushed, resting or falling through the air. Each state hands its motion to method_3069, which
 * clips it against blocks and sets field_3845 when a downward move is stopped. The state flags
 * (floating, cascading, kicked, sliding, restTicks) decide which branch runs next tick. The
 * deadline in field_3847 is pushed out whenever the leaf is disturbed. LeafEmitter holds the
 * shared record of lying leaves and pushers, used for piling and pushing. paint and draw turn the
 * current roll, tint and alpha into one to three camera-facing quads.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafConfig;

import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_4184;
import net.minecraft.class_638;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The leaf-like particles: anything that tumbles down and settles (leaves,
 * petals and conifer needles).
 *
 * A landed leaf lies flat for a while. If something presses on it, it is
 * either kicked into a short tumble or slid along the ground, away from
 * the pusher, and then settles again.
 *
 * A leaf that lands in water floats on the surface and drifts with the
 * current and the wind. Falling water carries it down into the pool
 * below, and where the water ends it goes ashore. Landing in water leaves
 * a ripple.
 *
 * Lava burns anything that falls in.
 */
class LeafParticle extends DriftParticle {
    /**
     * Random angle in [0, 2π) that offsets the sway wave and fixes the sway direction, so leaves
     * spawned together do not move in step.
     */
    private final float phase;
    /**
     * Per-leaf roll step, between -0.09 and 0.09, scaled by each state's own multiplier when added
     * to field_62637.
     */
    private final float spin;
    /**
     * Ticks spent lying still; 0 means the landing setup (deadline, flat, frost) has not run yet,
     * so kick, fling and leaveWater reset it to 0.
     */
    private int restTicks;
    private boolean floating;
    /**
     * Cached water surface height that a floating leaf rides at; refreshed each drift tick by
     * surfaceAt.
     */
    private double surface;
    private boolean cascading;
    /**
     * Ticks after leaving a cascade during which pouringOver refuses a new one; only drift counts
     * it down.
     */
    private int cascadeCooldown;
    /**
     * True once the landing setup has run; paint then draws the quad lying flat instead of as a
     * billboard.
     */
    private boolean flat;
    /**
     * Remaining ballistic ticks after a kick or fling; while above zero no ground logic runs.
     */
    private int kicked;
    /**
     * Remaining ticks of a ground slide.
     */
    private int sliding;
    /**
     * Packed half-block cell where the current slide began, so snagged ignores leaves in the cell
     * the leaf came from.
     */
    private long restCell;
    /**
     * Ticks until a push on a floating leaf may spawn another wake ripple.
     */
    private int rippleCooldown;
    /** Emissive companion sprite for glowing leaves, or null otherwise. */
    private class_1058 glow;
    // Motion traits: flat leaves tumble and sway, petals flutter and
    // spin, needles drop straight and true.
    private float fall = 0.035f;
    /**
     * Horizontal sway amplitude per tick; petal() and needle() overwrite these defaults.
     */
    private float swayAmp = 0.025f;
    private float swayFreq = 0.12f;
    private float spinMul = 1.0f;
    /** Resting tint, kept so weathering can lerp from it. */
    private float baseR;
    private float baseG;
    private float baseB;
    /** How wet the leaf is: darkens it while rain soaks it. */
    private float wet;
    /** How frosted the leaf is: whitens it near cold ground. */
    private float frost;
    /** Set while drawing the glow layers, which render at full brightness. */
    private boolean emissive;
    // Berry fruits have a little internal light and blink very faintly, out of sync.
    private final float blinkPhase = this.field_3840.method_43057() * (float) Math.PI * 2.0F;
    /**
     * Blink rate between 0.08 and 0.14 radians per tick for the berry halo.
     */
    private final float blinkSpeed = 0.08F + this.field_3840.method_43057() * 0.06F;
    // The pusher found by the last pushed() call, or null.
    private LeafEmitter.Pusher pusher;
    private static final double CURRENT = 0.009;

    /**
     * Builds a leaf of one sprite shape and packed RGB tint; berryGlow also loads a matching glow
     * sprite that draw adds on top.
     */
    LeafParticle(class_638 level, double x, double y, double z, int tint, int shape, boolean berryGlow) {
        super(level, x, y, z, DriftParticle.Kind.LEAF);
        method_74307(sprite("leaf_" + shape));
        this.glow = berryGlow ? sprite("leaf_glow_" + shape) : null;
        int life = 220 + this.field_3840.method_43048(120);
        // A faster configured fall shortens life in the same ratio: 300 ticks at FALL_SPEED 1.5
        // gives 200.
        life = (int) (life / LeafConfig.FALL_SPEED.get());
        this.field_3847 = life;
        this.phase = this.field_3840.method_43057() * ((float) Math.PI * 2F);
        this.spin = (this.field_3840.method_43057() - 0.5f) * 0.18f;
        // Current and previous roll start equal, so the first interpolated frame does not swing.
        this.field_62637 = this.field_62638 = this.field_3840.method_43057() * ((float) Math.PI * 2F);
        // Bias toward small leaves with an occasional bigger one.
        float size;
        if (this.field_3840.method_43056()) {
            // Small branch gives 0.11 to 0.17, large branch 0.15 to 0.21; a mid draw of 0.5 gives
            // 0.14 or 0.18 before the configured scale.
            size = 0.11f + this.field_3840.method_43057() * 0.06f;
        } else {
            size = 0.15f + this.field_3840.method_43057() * 0.06f;
        }
        this.field_17867 = size * LeafConfig.SIZE.get().floatValue();
        // Per-leaf brightness jitter keeps a crowd from reading as one flat colour.
        float shade = 0.85f + this.field_3840.method_43057() * 0.2f;
        // Each tint channel is scaled by shade and capped at 1.0: channel 0xCC (0.8) with shade
        // 1.05 gives 0.84, while 0xFF with shade 1.05 is capped at 1.0.
        method_74305(
                Math.min(1.0f, ((tint >> 16) & 0xFF) / 255f * shade),
                Math.min(1.0f, ((tint >> 8) & 0xFF) / 255f * shade),
                Math.min(1.0f, (tint & 0xFF) / 255f * shade));
        // Must follow the colour set so weathering and frost lerp from the jittered tint, not the
        // raw one.
        keepColour();
        this.field_62636 = 0f; // fades in during the first ticks
        this.field_3844 = 0f;
        this.field_28786 = 1.0f;
        // Block collisions are on while falling; settleOnWater turns them off and leaveWater or
        // startCascade turns them back on.
        this.field_3862 = true;
        method_3080(0.1f, 0.05f); // tiny hitbox
        this.field_3869 = -0.01; // seed the vertical velocity the falling branch tracks
    }

    @Override
    public void method_3070() {
        // Previous position and roll are saved before any state runs; paint interpolates between
        // these and the new values with the partial tick.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        this.field_62638 = this.field_62637;

        // Age counts up every tick, floating or not; once it reaches the deadline in field_3847
        // the particle ends through method_3085.
        if (this.field_3866++ >= this.field_3847) {
            method_3085();
            return;
        }

        // Floating leaves only run the water drift this tick.
        if (this.floating) {
            drift();
            return;
        }

        // A leaf caught in falling water is carried down with it.
        if (this.cascading) {
            cascade();
            return;
        }

        // The fluid is sampled in the block containing the leaf's position.
        class_2338 feet = class_2338.method_49637(this.field_3874, this.field_3854, this.field_3871);
        class_3610 fluid = this.field_3851.method_8316(feet);

        // Lava eats leaves on contact.
        if (fluid.method_15767(class_3486.field_15518)) {
            burn();
            return;
        }

        // Anything falling into open water plops onto the surface.
        if (!fluid.method_15769()) {
            // A column of falling water carries the leaf over block edges.
            if (falling(fluid) && bigDrop(feet)) {
                startCascade();
                return;
            }
            settleOnWater(feet, fluid, false);
            return;
        }

        // A kicked leaf is airborne for a heartbeat: ballistic, no ground
        // logic. Kick velocity was already laid by the kicker.
        if (this.kicked > 0) {
            this.kicked--;
            // Gravity of 0.012 per tick and 10% horizontal drag each tick, then the move is
            // applied by method_3069 below.
            this.field_3869 -= 0.012;
            this.field_3852 *= 0.9;
            this.field_3850 *= 0.9;
            this.field_62637 += this.spin * 4;
        } else if (this.sliding > 0) {
            // Nudged leaves creep across the ground for a short spell.
            this.sliding--;
            this.field_3852 *= 0.82;
            this.field_3850 *= 0.82;
            // A steady downward push keeps the clipped move registering as grounded, so the leaf
            // stays on the ground when the slide ends.
            this.field_3869 = -0.04;
            this.field_62637 += this.spin * 2;
            // A leaf snags on whatever already lies on this ground cell
            // and settles onto the heap, so a few nudges build a small
            // pile.
            if (LeafConfig.GATHER.get() && snagged()) {
                this.sliding = 0;
                this.field_3850 = 0;
                this.field_3852 = 0;
            }
        } else if (this.field_3845 && pushed()) {
            // Something is pressing. Half the time the leaf is kicked
            // into a short tumble, otherwise it is nudged along.
            if (this.field_3840.method_43056()) {
                kick();
            } else {
                slide();
            }
        } else if (this.field_3845) {
            // Lying still: freeze the landed leaf.
            if (this.restTicks == 0) {
                // One-time landing setup: a fresh jittered stay replaces the remaining life,
                // measured from the current age.
                this.field_3847 = this.field_3866 + restFor(LeafConfig.GROUND_SECONDS.get());
                this.flat = true;
                frostOnLanding();
            }
            this.restTicks++;
            if (this.restTicks % 10 == 0)
                weather(); // soaked and dried as the weather turns
            this.field_3850 = 0;
            this.field_3852 = 0;
            this.field_3869 = 0;
            // Each tick the resting leaf reports itself to LeafEmitter, which gather and snagged
            // of other leaves query.
            LeafEmitter.noteLying(this.field_3874, this.field_3854, this.field_3871);
            // A leaf that has come to rest creeps across the ground in
            // the wind and gathers into heaps.
            if (LeafConfig.GATHER.get())
                gather();
            this.field_62636 = fade(0.05f, 0.12f);
            // Returns before method_3069, so field_3845 keeps its last value and the leaf stays in
            // this branch until pushed.
            return;
        } else {
            // Midair fall.
            float sway = class_3532.method_15374(this.field_3866 * this.swayFreq + this.phase);
            float speed = LeafConfig.FALL_SPEED.get().floatValue();
            // Drift: gentle acceleration toward a sway-dependent terminal
            // fall.
            this.field_3869 = Math.max(this.field_3869 - 0.0012 * speed,
                    (-this.fall - 0.012 * Math.abs(sway)) * speed);
            // Sway along a direction fixed by the phase, plus the wind.
            this.field_3852 = class_3532.method_15362(this.phase) * sway * this.swayAmp + LeafClient.windX();
            this.field_3850 = class_3532.method_15374(this.phase) * sway * this.swayAmp + LeafClient.windZ();
            // Tumble, faster at the ends of the sway.
            this.field_62637 += this.spin * this.spinMul * (0.6f + Math.abs(sway));
            float gust = LeafClient.gust();
            if (gust > 0f) {
                // Gusts add a faster circular wobble at 0.25 radians per tick, with amplitude 0.03
                // per unit of gust.
                this.field_3852 += class_3532.method_15362(this.field_3866 * 0.25f + this.phase) * gust * 0.03;
                this.field_3850 += class_3532.method_15374(this.field_3866 * 0.25f + this.phase) * gust * 0.03;
                this.field_62637 += this.spin * gust * 2f;
            }
        }

        // Every non-returning branch ends here, so collision and the ground flag are updated once
        // per tick.
        method_3069(this.field_3852, this.field_3869, this.field_3850);
        this.field_62636 = fade(0.05f, 0.12f);
    }

    @Override
    public void method_3069(double dx, double dy, double dz) {
        double wantX = dx;
        double wantY = dy;
        double wantZ = dz;

        // A zero step skips the collision query entirely.
        if (this.field_3862 && (dx != 0 || dy != 0 || dz != 0)) {
            class_243 allowed = class_1297.method_20736(null, new class_243(dx, dy, dz), this.method_3064(),
                    this.field_3851, List.of());
            dx = allowed.field_1352;
            dy = allowed.field_1351;
            dz = allowed.field_1350;
        }

        if (dx != 0 || dy != 0 || dz != 0) {
            method_3067(this.method_3064().method_989(dx, dy, dz));
            method_3072();
        }

        // Grounded only when a downward move was shortened; an upward move stopped by a ceiling
        // does not count. A horizontal axis that was clipped loses its velocity, so the leaf does
        // not keep pressing into a wall.
        this.field_3845 = wantY != dy && wantY < 0;
        if (wantX != dx)
            this.field_3852 = 0;
        if (wantZ != dz)
            this.field_3850 = 0;
    }

    /** Cache the pusher near this leaf, if any. Returns false when
        nothing is pressing on it. */
    private boolean pushed() {
        // Stores the pusher for pushDirection, so pushDirection may only be called after pushed()
        // returned true in the same tick.
        this.pusher = LeafEmitter.pusherAt(this.field_3874, this.field_3854, this.field_3871, this.floating);
        return this.pusher != null;
    }

    /** XZ push direction for the pusher cached by pushed(): away from the pusher's box centre, plus part of the pusher's own movement. */
    private class_243 pushDirection() {
        class_243 centre = this.pusher.box().method_1005();
        double dx = this.field_3874 - centre.field_1352;
        double dz = this.field_3871 - centre.field_1350;
        // The 0.05 floor avoids dividing by zero when the leaf sits on the pusher's centre.
        // Example: a leaf 0.3 east of centre gets dx/d = 1, so 0.05 eastward plus 0.6 of the
        // pusher's own X movement.
        double d = Math.max(0.05, Math.sqrt(dx * dx + dz * dz));
        return new class_243(dx / d * 0.05 + this.pusher.moveX() * 0.6, 0, dz / d * 0.05 + this.pusher.moveZ() * 0.6);
    }

    /** Reskin into a falling petal: small, airy, slow-settling, paled toward white. */
    LeafParticle petal(int leafTint) {
        // The glow is dropped, so petals never get the berry halo or glow layer.
        method_74307(sprite("petal_" + this.field_3840.method_43048(4)));
        this.glow = null;
        this.field_17867 *= 0.8f;
        this.fall = 0.018f;       // much slower terminal velocity: they drift
        this.swayAmp = 0.04f;
        this.swayFreq = 0.17f;
        this.spinMul = 1.8f;
        // Petals are paled part of the way toward white.
        float t = this.field_3840.method_43057() * 0.35f;
        method_74305(
                class_3532.method_16439(t, (leafTint >> 16 & 0xFF) / 255f, 1f),
                class_3532.method_16439(t, (leafTint >> 8 & 0xFF) / 255f, 1f),
                class_3532.method_16439(t, (leafTint & 0xFF) / 255f, 1f));
        keepColour();
        return this;
    }

    /** Shift a leaf into an autumn tone: blend the tint partway toward the given colour. */
    LeafParticle autumn(int target) {
        // Blends 60% to 90% of the way to the target, reading the current tint, so it should run
        // after any other tint change it is meant to stack on.
        float t = 0.6f + this.field_3840.method_43057() * 0.3f;
        method_74305(
                class_3532.method_16439(t, this.field_62633, (target >> 16 & 0xFF) / 255f),
                class_3532.method_16439(t, this.field_62634, (target >> 8 & 0xFF) / 255f),
                class_3532.method_16439(t, this.field_62635, (target & 0xFF) / 255f));
        keepColour();
        return this;
    }

    /** Remember the current tint as the resting tint. */
    private void keepColour() {
        this.baseR = this.field_62633;
        this.baseG = this.field_62634;
        this.baseB = this.field_62635;
    }

    /** Resting tint blended by frost, darkened by wetness. Called only
        when one of the two actually changed. */
    private void showColour() {
        // Frost lerps toward a faint blue-white, then wetness dims up to 30%: base 0.5 with frost
        // 0.45 gives 0.68 red, and full wetness turns that into 0.476.
        float r = class_3532.method_16439(this.frost, this.baseR, 0.9f);
        float g = class_3532.method_16439(this.frost, this.baseG, 0.94f);
        float b = class_3532.method_16439(this.frost, this.baseB, 1.0f);
        float wetDim = 1.0f - 0.3f * this.wet;
        method_74305(r * wetDim, g * wetDim, b * wetDim);
    }

    /** A leaf landing on snow or ice, or in a cold biome, picks up frost
        in its colour. */
    private void frostOnLanding() {
        if (!LeafConfig.FROST.get()) {
            return;
        }
        // Sampled 0.05 above the leaf so the block under that point is the one it lies on.
        class_2338 at = class_2338.method_49637(this.field_3874, this.field_3854 + 0.05, this.field_3871);
        class_2680 here = this.field_3851.method_8320(at);
        class_2680 under = this.field_3851.method_8320(at.method_10074());
        if (here.method_27852(class_2246.field_10477) || under.method_27852(class_2246.field_10491)
                || under.method_27852(class_2246.field_27879) || under.method_27852(class_2246.field_10477)) {
            // Snow-like blocks give the heavy 0.45 frost; otherwise the biome's cold check at this
            // position gives 0.2. With neither, frost stays 0 and the colour is left alone.
            this.frost = 0.45f;
        } else if (this.field_3851.method_23753(at).comp_349().method_33599(at, this.field_3851.method_8615())) {
            this.frost = 0.2f;
        }
        if (this.frost > 0f) {
            showColour();
        }
    }

    /** Weather check for a lying leaf: rain soaks it, drying out is slow. */
    private void weather() {
        // Runs every 10 rest ticks, so soaking from dry to 1.0 takes 13 checks (130 ticks) and
        // drying from full takes 100 checks (1000 ticks).
        if (!LeafConfig.WET.get()) {
            return;
        }
        float was = this.wet;
        class_2338 at = class_2338.method_49637(this.field_3874, this.field_3854 + 0.05, this.field_3871);
        // method_8520 is queried at the leaf's position; when it is true the leaf gets wetter,
        // otherwise it dries.
        if (this.field_3851.method_8520(at)) {
            this.wet = Math.min(1f, this.wet + 0.08f);
        } else {
            this.wet = Math.max(0f, this.wet - 0.01f);
        }
        if (this.wet != was) {
            showColour();
        }
    }

    /** Halve the leaf's size. */
    LeafParticle small() {
        // Only the size shrinks; fall speed and sway stay as they are.
        this.field_17867 *= 0.5f;
        return this;
    }

    /**
     * Reskins into a conifer needle with one of three sprites and no glow; the traits below give
     * fast, nearly straight falls, and size and tint are left as they are.
     */
    LeafParticle needle() {
        method_74307(sprite("needle_" + this.field_3840.method_43048(3)));
        this.glow = null;
        this.fall = 0.07f;        // drop fast
        this.swayAmp = 0.006f;    // straight and true, barely sway
        this.swayFreq = 0.08f;
        this.spinMul = 0.4f;      // hardly tumble either
        return this;
    }

    /** Throw this leaf with a given velocity. */
    void fling(double vx, double vy, double vz) {
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        this.kicked = 8 + this.field_3840.method_43048(8);
        this.restTicks = 0;
        this.flat = false;
    }

    /** Kicked by something pressing on it: a short tumble away from the
        pusher. The leaf lives at least 100 more ticks afterwards. */
    private void kick() {
        LeafSounds.crunch(this.field_3874, this.field_3854, this.field_3871);
        class_243 push = pushDirection();
        this.field_3852 = push.field_1352;
        this.field_3850 = push.field_1350;
        // Upward toss of 0.08 to 0.14 lasting 6 to 9 ticks before ground logic resumes.
        this.field_3869 = 0.08 + this.field_3840.method_43057() * 0.06;
        this.kicked = 6 + this.field_3840.method_43048(4);
        this.restTicks = 0;
        this.flat = false;
        this.field_3847 = Math.max(this.field_3847, this.field_3866 + 100);
    }

    /** Jittered "stay this long" so a settled field does not vanish all at once. */
    private int restFor(int baseSeconds) {
        // Seconds become ticks with ±20% jitter and a floor of 20: 30 s gives 480 to 720 ticks,
        // and 0 s still gives 20.
        return Math.max(20, (int) (baseSeconds * 20 * (0.8f + this.field_3840.method_43057() * 0.4f)));
    }

    /** The gathering wind. A leaf lying in the open now and then creeps
        down-wind and settles into any heap it reaches. */
    private void gather() {
        // Squared wind speed; a wind of 0.01 on one axis gives 1e-4, so the nudge chance per tick
        // is 0.002 + 0.0012 = 0.0032.
        double wind2 = LeafClient.windX() * LeafClient.windX() + LeafClient.windZ() * LeafClient.windZ();
        // Roll for a nudge that grows with the wind strength.
        if (this.field_3840.method_43057() < 0.002 + wind2 * 12.0) {
            // The nudge is a slide driven by the wind instead of a pusher, and the start cell is
            // recorded so it will not snag on its own cell.
            this.restCell = cellHere();
            this.field_3852 = LeafClient.windX() * 7.0;
            this.field_3850 = LeafClient.windZ() * 7.0;
            this.field_3869 = -0.04;
            this.sliding = 8 + this.field_3840.method_43048(8);
            return;
        }
        // Heaping by proximity: while a leaf keeps finding lying
        // neighbours, stretch its patience once a second, up to the
        // configured heap time.
        if (this.restTicks % 20 == 0
                && this.field_3866 < LeafConfig.HEAP_SECONDS.get() * 20
                && this.field_3847 - this.field_3866 < 120
                && LeafEmitter.lyingNear(this.field_3874, this.field_3854, this.field_3871) >= 2) {
            this.field_3847 += 60;
        }
    }

    /** A sliding leaf settles when it reaches a new ground cell that
        already holds lying leaves, so nudged leaves pile up. */
    private boolean snagged() {
        // Both conditions are needed: without the cell test a slide would stop in the cell it
        // started from, where it had just reported itself as lying.
        return cellHere() != this.restCell
                && LeafEmitter.lyingAt(this.field_3874, this.field_3854, this.field_3871) > 0;
    }

    /**
     * Packs a half-block grid cell: floor(x·2), so x = 3.7 lands in cell 7 and x = 3.4 in cell 6.
     */
    private long cellHere() {
        return class_2338.method_10064(
                class_3532.method_15357(this.field_3874 * 2), class_3532.method_15357(this.field_3854 * 2),
                class_3532.method_15357(this.field_3871 * 2));
    }

    /** Ground version of kick(): one short slide along the ground, away
        from the pusher. */
    private void slide() {
        LeafSounds.crunch(this.field_3874, this.field_3854, this.field_3871);
        class_243 push = pushDirection();
        // Slides run 1.3 times the push speed and last 10 to 15 ticks.
        this.field_3852 = push.field_1352 * 1.3;
        this.field_3850 = push.field_1350 * 1.3;
        this.field_3869 = -0.04;
        this.sliding = 10 + this.field_3840.method_43048(6);
        this.restCell = cellHere();
        // restTicks is 1 rather than 0, so the rest branch does not reset the deadline or frost
        // again; the deadline is extended here instead.
        this.restTicks = 1; // skip the landing setup when it comes to rest again
        this.field_3847 = Math.max(this.field_3847, this.field_3866 + restFor(LeafConfig.GROUND_SECONDS.get()));
    }

    /**
     * The fluid must both carry the falling property and have it set; fluids without the property
     * never count as falling.
     */
    private static boolean falling(class_3610 fluid) {
        return fluid.method_28498(class_3609.field_15902) && fluid.method_11654(class_3609.field_15902);
    }

    /** Is the block below position free of collision? */
    private boolean roomBelow(class_2338 position) {
        class_2338 below = position.method_10074();
        // Free means the block below has an empty collision shape, so fluids and plants count as
        // free.
        return this.field_3851.method_8320(below).method_26220(this.field_3851, below).method_1110();
    }

    /** Two free blocks down: tall enough to take the fall over the edge. */
    private boolean bigDrop(class_2338 position) {
        return roomBelow(position) && roomBelow(position.method_10074());
    }

    /** Should this leaf take the fall over the lip? */
    private boolean pouringOver(class_2338 feet, class_3610 fluid) {
        // Runs only during drift; the cooldown stops a leaf that has just left a cascade from
        // being caught again straight away.
        if (this.cascadeCooldown > 0 || !bigDrop(feet)) {
            return false;
        }
        // The water here or just below is falling.
        return falling(fluid) || falling(this.field_3851.method_8316(feet.method_10074()));
    }

    /** Water surface height at pos. With fresh set, first walks up through
        still water above, at most four blocks. */
    private double surfaceAt(class_2338 pos, class_3610 fluid, boolean fresh) {
        class_2338.class_2339 walk = pos.method_25503();
        // Climbing stops at a block with no fluid or with falling fluid, and the last non-falling
        // fluid found sets the height: still water three blocks deep gives that top block's y plus
        // its fluid height plus 0.01.
        for (int i = 0; fresh && i < 4; i++) {
            class_3610 above = this.field_3851.method_8316(walk.method_10084());
            if (above.method_15769() || falling(above)) {
                break;
            }
            walk.method_10100(0, 1, 0);
            fluid = above;
        }
        return walk.method_10264() + fluid.method_15763(this.field_3851, walk) + 0.01;
    }

    /** Ripple size scaled to the leaf's size, jittered and clamped. */
    private float rippleSize(float footprint) {
        // Footprint 3 with size 0.14 and jitter 1.0 gives 0.42; the result always stays within
        // 0.15 to 1.2.
        return class_3532.method_15363(this.field_17867 * footprint * (0.85f + this.field_3840.method_43057() * 0.3f), 0.15f, 1.2f);
    }

    /** Settle on the water surface at pos (already known to be water).
    fresh lets the surface search climb up through the water above. */
    private void settleOnWater(class_2338 pos, class_3610 fluid, boolean fresh) {
        this.floating = true;
        // While floating, position is written directly by drift, not through method_3069, so
        // collisions are not needed.
        this.field_3862 = false; // ignore block collisions while on the surface
        this.surface = surfaceAt(pos, fluid, fresh);
        // A floating leaf gets a new jittered water lifespan measured from now, replacing any
        // earlier deadline, including a longer one.
        this.field_3847 = this.field_3866 + restFor(LeafConfig.WATER_SECONDS.get());
        method_3063(this.field_3874, this.surface, this.field_3871);
        // Previous position is set to the snapped one so the jump to the surface is not
        // interpolated as motion.
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;
        // Entry ripple.
        if (LeafConfig.RIPPLES.get()) {
            LeafEmitter.add(class_310.method_1551(),
                    new RippleParticle(this.field_3851, this.field_3874, this.surface + 0.005, this.field_3871,
                            1f, rippleSize(3f)));
        }
    }

    /** Leave the surface and drop into the falling water. */
    private void startCascade() {
        // Collisions come back on because cascade moves through method_3069; at least 200 more
        // ticks are granted for the trip down.
        this.floating = false;
        this.cascading = true;
        this.field_3862 = true;
        this.flat = false;
        method_3063(this.field_3874, this.field_3854, this.field_3871);
        this.field_3869 = -0.08;
        this.field_3847 = Math.max(this.field_3847, this.field_3866 + 200);
    }

    /** Ride the fall: the column's flow supplies the sideways drift, the leaf adds its own tumble. At the bottom it settles on the water with a push in a random direction. */
    private void cascade() {
        class_2338 feet = class_2338.method_49637(this.field_3874, this.field_3854, this.field_3871);
        class_3610 fluid = this.field_3851.method_8316(feet);
        if (fluid.method_15767(class_3486.field_15518)) {
            burn();
            return;
        }
        // Riding continues only while the water here falls and the block below is free, so the
        // leaf stops at the pool or at a ledge.
        if (falling(fluid) && roomBelow(feet)) {
            class_243 flow = fluid.method_15758(this.field_3851, feet);
            this.field_3852 = this.field_3852 * 0.85 + flow.field_1352 * 0.01 + (this.field_3840.method_43057() - 0.5f) * 0.01;
            this.field_3850 = this.field_3850 * 0.85 + flow.field_1350 * 0.01 + (this.field_3840.method_43057() - 0.5f) * 0.01;
            // Fall speed grows by 0.03 per tick up to -0.4; horizontal velocity keeps 85% each
            // tick plus a small flow push and jitter.
            this.field_3869 = Math.max(this.field_3869 - 0.03, -0.4);
            this.field_62637 += this.spin * 6;
            method_3069(this.field_3852, this.field_3869, this.field_3850);
            this.field_62636 = fade(0.05f, 0.25f);
            return;
        }
        // Out of the fall.
        this.cascading = false;
        // Sets the cooldown before either exit, so a leaf that resettles cannot cascade again for
        // 40 drift ticks.
        this.cascadeCooldown = 40;
        if (fluid.method_15769()) {
            return; // no water here: plain falling resumes
        }
        float angle = this.field_3840.method_43057() * (float) Math.PI * 2f;
        // Pushes off at 0.12 in a random direction so landed leaves spread out from the foot of
        // the fall; settleOnWater is fresh here so the leaf rises to the top of the pool.
        this.field_3852 = class_3532.method_15362(angle) * 0.12;
        this.field_3850 = class_3532.method_15374(angle) * 0.12;
        settleOnWater(feet, fluid, true);
    }

    /** Lava takes the leaf. */
    private void burn() {
        // One particle always, and a second one half the time, both slightly above the leaf before
        // it ends.
        this.field_3851.method_8406(class_2398.field_11251, this.field_3874, this.field_3854 + 0.05, this.field_3871,
                0, 0.04, 0);
        if (this.field_3840.method_43056()) {
            this.field_3851.method_8406(class_2398.field_27783, this.field_3874, this.field_3854 + 0.05, this.field_3871,
                    0, 0.01, 0);
        }
        method_3085();
    }

    // Go ashore: collisions back on, and the leaf falls from the surface
    // height onto the land.
    private void leaveWater(double x, double z) {
        this.floating = false;
        this.field_3862 = true;
        // The leaf starts from the surface height at the new position and then falls through the
        // normal air branch, with a fresh landing setup.
        method_3063(x, this.surface, z);
        this.field_3869 = -0.02;
        this.restTicks = 0;
        this.field_3847 = Math.max(this.field_3847, this.field_3866 + 100);
    }

    /**
     * Per-tick motion while floating: cooldowns, pushes, lava and fall checks, current and wind,
     * bank bounces, then a direct position write and a small bob.
     */
    private void drift() {
        if (this.rippleCooldown > 0) {
            this.rippleCooldown--;
        }
        if (this.cascadeCooldown > 0) {
            this.cascadeCooldown--;
        }
        // Something pressing on a floating leaf pushes it along, capped.
        if (pushed()) {
            class_243 push = pushDirection();
            // Pushes add to the current velocity but each axis is clamped to ±0.15.
            this.field_3852 = class_3532.method_15350(this.field_3852 + push.field_1352 * 0.5, -0.15, 0.15);
            this.field_3850 = class_3532.method_15350(this.field_3850 + push.field_1350 * 0.5, -0.15, 0.15);
            this.field_62637 += this.spin * 2f; // startled leaf pirouette
            this.field_3847 = Math.max(this.field_3847, this.field_3866 + 60);
            // ...with a wake ripple at most every 8 ticks.
            if (this.rippleCooldown == 0 && LeafConfig.RIPPLES.get()) {
                LeafEmitter.add(class_310.method_1551(),
                        new RippleParticle(this.field_3851, this.field_3874, this.surface + 0.005, this.field_3871,
                                0.7f, rippleSize(2.4f)));
                this.rippleCooldown = 8;
            }
        }
        // Sampled 0.05 under the cached surface so the block holding the water is read even when
        // the surface is at a block top.
        class_2338 feet = class_2338.method_49637(this.field_3874, this.surface - 0.05, this.field_3871);
        class_3610 fluid = this.field_3851.method_8316(feet);

        // Lava takes the leaf even mid-float: burn where it is.
        if (fluid.method_15767(class_3486.field_15518)) {
            burn();
            return;
        }

        if (!fluid.method_15769()) {
            // Over a fall: the leaf goes with the water.
            if (pouringOver(feet, fluid)) {
                startCascade();
                return;
            }
            // Follow the surface height.
            this.surface = surfaceAt(feet, fluid, false);
            // Drift with the current and the wind.
            class_243 flow = fluid.method_15758(this.field_3851, feet);
            // Velocity keeps 90% each tick, plus 0.009 of the fluid flow and a quarter of the
            // wind.
            this.field_3852 = this.field_3852 * 0.9 + flow.field_1352 * CURRENT + LeafClient.windX() * 0.25;
            this.field_3850 = this.field_3850 * 0.9 + flow.field_1350 * CURRENT + LeafClient.windZ() * 0.25;
            // On still water, floating leaves slow down near each other
            // and gather.
            if (LeafConfig.GATHER.get()) {
                // Floating leaves also register as lying; where the flow is nearly zero and two or
                // more neighbours are near, an extra 15% drag lets them bunch up.
                LeafEmitter.noteLying(this.field_3874, this.surface, this.field_3871);
                if (flow.method_37268() < 1.0E-4
                        && LeafEmitter.lyingNear(this.field_3874, this.surface, this.field_3871) >= 2) {
                    this.field_3852 *= 0.85;
                    this.field_3850 *= 0.85;
                }
            }
        }
        // Slow turn on the water.
        this.field_62637 += this.spin * 0.15f;

        // Bounce off banks: probe a leaf-width ahead on each velocity
        // axis. Then step.
        double edge = this.field_17867 + 0.02;
        if (this.field_3852 != 0 && bank(this.field_3874 + this.field_3852 + Math.signum(this.field_3852) * edge, this.field_3871)) {
            this.field_3852 = -this.field_3852 * 0.25;
            this.field_62637 += this.spin * 2f;
        }
        if (this.field_3850 != 0 && bank(this.field_3874, this.field_3871 + this.field_3850 + Math.signum(this.field_3850) * edge)) {
            this.field_3850 = -this.field_3850 * 0.25;
            this.field_62637 += this.spin * 2f;
        }
        double nx = this.field_3874 + this.field_3852;
        double nz = this.field_3871 + this.field_3850;

        // No water and nothing solid ahead: go ashore.
        class_2338 next = class_2338.method_49637(nx, this.surface - 0.05, nz);
        // Ashore means the next cell has neither fluid nor collision; a solid cell is a bank
        // instead and is handled below.
        if (this.field_3851.method_8316(next).method_15769()
                && this.field_3851.method_8320(next).method_26220(this.field_3851, next).method_1110()) {
            leaveWater(nx, nz);
            return;
        }

        // A solid bank ahead: hold here.
        if (bank(nx, nz)) {
            // If a diagonal step still enters a bank after the per-axis bounces, the leaf holds
            // its position this tick.
            nx = this.field_3874;
            nz = this.field_3871;
        }
        this.field_3874 = nx;
        this.field_3871 = nz;
        // Height is set straight from the surface with a 0.008 bob, so a floating leaf never moves
        // through method_3069.
        this.field_3854 = this.surface + 0.008 * class_3532.method_15374(this.field_3866 * 0.15f + this.phase);
        this.field_62636 = fade(0.05f, 0.25f);
    }

    /** Is there a solid block without water at (bx, bz), at surface level? */
    private boolean bank(double bx, double bz) {
        class_2338 at = class_2338.method_49637(bx, this.surface - 0.05, bz);
        // Requires both no fluid and a non-empty collision shape, so waterlogged blocks never
        // count as banks.
        return this.field_3851.method_8316(at).method_15769()
                && !this.field_3851.method_8320(at).method_26220(this.field_3851, at).method_1110();
    }

    /**
     * Chooses the quad orientation from state: a camera-facing spinning billboard while tumbling,
     * or a quad lying in the XZ plane when floating or flat. Positions are interpolated and made
     * relative to the camera.
     */
    @Override
    protected void paint(class_4184 camera, float pt) {
        if (!this.floating && !this.flat) {
            // Tumbling leaf: a billboard quad in camera space, spun on Z.
            class_243 cam = camera.method_71156();
            // While on the ground and not kicked, lift the billboard so it
            // does not sink into the surface beneath.
            float lift = this.field_3845 && this.kicked == 0 ? this.field_17867 * 0.8f : 0f;
            Quaternionf q = new Quaternionf(camera.method_23767())
                    .rotateZ(class_3532.method_16439(pt, this.field_62638, this.field_62637));
            float px = (float) (class_3532.method_16436(pt, this.field_3858, this.field_3874) - cam.field_1352);
            float py = (float) (class_3532.method_16436(pt, this.field_3838, this.field_3854) + lift - cam.field_1351);
            float pz = (float) (class_3532.method_16436(pt, this.field_3856, this.field_3871) - cam.field_1350);
            Vector3f normal = q.transform(new Vector3f(0, 0, 1));
            // Turn the quad around if it faces away from the camera.
            if (normal.dot(-px, -py, -pz) < 0) {
                q.rotateY((float) Math.PI);
            }
            draw(q, px, py, pz, pt);
            return;
        }
        class_243 cam = camera.method_71156();
        float px = (float) (class_3532.method_16436(pt, this.field_3858, this.field_3874) - cam.field_1352);
        // Flat leaves are raised 0.02 above their position; floating leaves already ride at the
        // surface height.
        float py = (float) (class_3532.method_16436(pt, this.field_3838, this.field_3854) + (this.flat ? 0.02 : 0) - cam.field_1351);
        float pz = (float) (class_3532.method_16436(pt, this.field_3856, this.field_3871) - cam.field_1350);
        // Floating or lying flat: the quad lies in the XZ plane, turned
        // by the leaf's roll, and flipped to face the camera.
        Quaternionf q = new Quaternionf().rotateX((float) -Math.PI / 2f)
                .rotateZ(class_3532.method_16439(pt, this.field_62638, this.field_62637));
        Vector3f normal = q.transform(new Vector3f(0, 0, 1));
        if (normal.dot(-px, -py, -pz) < 0) {
            q.rotateY((float) Math.PI);
        }
        draw(q, px, py, pz, pt);
    }

    /**
     * Draw the leaf quad. Glowing leaves also get a larger, blinking berry
     * halo behind it (when enabled) and their glow sprite on top, both at
     * full brightness; the extra quads are nudged along the view direction
     * to avoid z-fighting.
     */
    private void draw(Quaternionf q, float px, float py, float pz, float pt) {
        float len = class_3532.method_15355(px * px + py * py + pz * pz);
        // Scaling the camera-relative position by 1 ± hair moves a quad about 0.003 units along
        // the view line whatever the distance: at distance 10, hair is 0.0003, times 10 gives
        // 0.003.
        float hair = len > 0.01f ? 0.003f / len : 0f;

        // Sprite, tint, alpha and size are saved because the halo and glow passes overwrite the
        // shared fields, and they must be restored before the next frame.
        class_1058 leaf = this.field_62632;
        float r = this.field_62633;
        float g = this.field_62634;
        float b = this.field_62635;
        float a = this.field_62636;
        float size = this.field_17867;

        if (this.glow != null && LeafConfig.BERRY_GLOW.get()) {
            method_74307(sprite("berry_glow"));
            method_74305(1.0F, 0.68F, 0.3F);
            float s = class_3532.method_15374((this.field_3866 + pt) * this.blinkSpeed + this.blinkPhase);
            // Only the positive half of the sine counts, and cubing makes the blink a short peak;
            // alpha runs from 0.098·a to 0.28·a and size from 1.84 to 2.57 times the leaf's size.
            float flash = s > 0f ? s * s * s : 0f;
            this.field_62636 = a * 0.28f * (0.35f + 0.65f * flash);
            this.field_17867 = size * 2.45f * (0.75f + 0.3f * flash);
            this.emissive = true;
            // The halo is pushed slightly behind the leaf and drawn first.
            quad(q, px * (1f + hair), py * (1f + hair), pz * (1f + hair), pt);
            this.emissive = false;
            this.field_17867 = size;
            this.field_62636 = a;
            method_74307(leaf);
            method_74305(r, g, b);
        }

        quad(q, px, py, pz, pt);
        if (this.glow == null) {
            return;
        }

        method_74307(this.glow);
        // The glow layer is drawn untinted and slightly in front of the leaf.
        this.field_62633 = this.field_62634 = this.field_62635 = 1f;
        this.emissive = true;
        quad(q, px * (1f - hair), py * (1f - hair), pz * (1f - hair), pt);
        this.emissive = false;
        method_74307(leaf);
        // The leaf's own tint is restored after the glow, since the glow pass had set it to white.
        method_74305(r, g, b);
    }

    /**
     * While a glow pass is being drawn, returns the constant 15728880 instead of the inherited
     * light value; at all other times it defers to the parent.
     */
    @Override
    protected int method_3068(float pt) {
        return this.emissive ? 15728880 : super.method_3068(pt);
    }
}
