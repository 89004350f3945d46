/*
 * A flat ring particle that picks one of four ripple sprites by how far through its run it is,
 * while the value kept in field_62636 eases from peak to zero. The tick method advances the
 * counter and swaps the sprite. paint places a horizontal quad relative to the camera and turns it
 * to face the viewer.
 */
package com.od105.leafdrift.client;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_638;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A ring on the water that steps through its frames and fades out over its short lifetime.
 */
class RippleParticle extends DriftParticle {
    private static final int FRAMES = 4; // ripple_0..3

    private final float peak;

    RippleParticle(class_638 level, double x, double y, double z, float strength, float size) {
        super(level, x, y, z, Kind.RIPPLE);
        this.method_74307(sprite("ripple_0"));
        this.field_3847 = 16 + this.field_3840.method_43048(6);

        this.field_17867 = size;
        this.peak = 0.65f * strength;
        this.method_74305(1.0f, 1.0f, 1.0f);
        this.field_62636 = this.peak;
        this.field_3844 = 0.0f;
        this.field_28786 = 1.0f;
        this.field_3862 = false;
    }

    @Override
    public void method_3070() {
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
            return;
        }

        float t = (float) this.field_3866 / this.field_3847;
        // t runs from 0 up to 1, so t * 4 picks frames 0 to 3; t = 0.5 gives ripple_2, and the min
        // keeps t = 1 on ripple_3.
        int frame = Math.min(FRAMES - 1, (int) (t * FRAMES));
        this.method_74307(sprite("ripple_" + frame));
        // Quadratic falloff: at t = 0.5 it is still 0.75 of peak, reaching 0 at t = 1.
        this.field_62636 = this.peak * (1.0f - t * t);
    }

    @Override
    protected void paint(class_4184 camera, float partialTick) {
        class_243 cam = camera.method_71156();
        float x = (float) (class_3532.method_16436(partialTick, this.field_3858, this.field_3874) - cam.field_1352);
        float y = (float) (class_3532.method_16436(partialTick, this.field_3838, this.field_3854) - cam.field_1351);
        float z = (float) (class_3532.method_16436(partialTick, this.field_3856, this.field_3871) - cam.field_1350);

        // Lay the quad flat on the surface, then make sure it faces the camera.
        Quaternionf q = new Quaternionf().rotateX((float) -Math.PI / 2f);
        Vector3f normal = q.transform(new Vector3f(0, 0, 1));
        // x, y, z point from camera to ring, so the negated vector points back to the camera. A
        // negative dot means the camera is below the ring, and the half-turn about Y makes the
        // face point down.
        if (normal.dot(-x, -y, -z) < 0) {
            q.rotateY((float) Math.PI);
        }

        this.quad(q, x, y, z, partialTick);
    }
}
