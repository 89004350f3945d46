/*
 * Gives drifting particles a fade over their life and keeps a static live count per kind. The
 * constructor adds one to its kind's count and method_3085 takes it back exactly once, guarded by
 * the counted flag. For drawing, method_3074 stores the target and then calls the subclass's
 * paint, which must call quad within that same call because quad writes to the stored target.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafDrift;

import java.util.Arrays;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_11944;
import net.minecraft.class_310;
import net.minecraft.class_3940;
import net.minecraft.class_4184;
import net.minecraft.class_638;

import org.joml.Quaternionf;

/**
 * Base for the drifting particles (leaves, ripples): they fade in and out over their lifetime.
 * Counts how many are alive, per kind.
 */
abstract class DriftParticle extends class_3940 {

    /** Each kind is counted separately. */
    enum Kind { LEAF, RIPPLE }

    /**
     * Indexed by Kind ordinal, so adding a Kind grows the array without other changes.
     */
    private static final int[] COUNTS = new int[Kind.values().length];

    static int count(Kind kind) {
        return COUNTS[kind.ordinal()];
    }

    /**
     * Zeroes every kind at once; LeafClient.tick calls this whenever the level changes.
     */
    static void resetCounts() {
        Arrays.fill(COUNTS, 0);
    }

    /** Look up an atlas sprite by short name — used to pick leaf and ripple shapes. */
    static class_1058 sprite(String name) {
        class_1059 atlas = (class_1059) class_310.method_1551().method_1531().method_4619(class_1059.field_17898);
        return atlas.method_4608(LeafDrift.id(name));
    }

    private final Kind kind;
    private boolean counted;
    private class_11944 target;

    DriftParticle(class_638 level, double x, double y, double z, Kind kind) {
        super(level, x, y, z, sprite(kind == Kind.LEAF ? "leaf_0" : "ripple_0"));
        this.kind = kind;
        // Marks this particle as included in COUNTS so that removal takes it out only once.
        this.counted = true;
        COUNTS[kind.ordinal()]++;
        // Start at rest; no initial velocity.
        field_3850 = 0.0;
        field_3869 = 0.0;
        field_3852 = 0.0;
    }

    /** Fade in over the first {@code in} fraction of the life, out over the last {@code out}. */
    float fade(float in, float out) {
        // age is the fraction of life used. For example, with in 0.2 and out 0.3 at age 0.1, a is
        // 0.5 and b is min(1, 0.9/0.3) = 1, so the alpha is 0.5. An in or out of 0 skips that
        // ramp, and the outer max keeps an age past the lifetime at 0 instead of going negative.
        float age = (float) field_3866 / field_3847;
        float a = in > 0 ? Math.min(1, age / in) : 1;
        float b = out > 0 ? Math.min(1, (1 - age) / out) : 1;
        return Math.max(0, Math.min(a, b));
    }

    @Override
    public void method_3085() {
        // method_3085 may run more than once; the flag keeps a repeat call from lowering the count
        // again.
        if (counted) {
            COUNTS[kind.ordinal()]--;
            counted = false;
        }
        super.method_3085();
    }

    /** Rebuilt every frame: emit the quad through {@linkplain #quad}. */
    protected abstract void paint(class_4184 camera, float partialTicks);

    public void method_3074(class_11944 target, class_4184 camera, float partialTicks) {
        // Kept so that quad, called from paint, knows where to emit.
        this.target = target;
        paint(camera, partialTicks);
    }

    protected class_3940.class_11941 method_74255() {
        // Render layer used for these particles.
        return class_3940.class_11941.field_62641;
    }

    /** Report one finished quad at the given position; call this from {@link #paint}. */
    protected void quad(Quaternionf rotation, float x, float y, float z, float partialTicks) {
        method_60375(target, rotation, x, y, z, partialTicks);
    }
}
