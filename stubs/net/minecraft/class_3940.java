// Stand-in for Minecraft's single-sprite particle (the game can't be had here): drawn as quads of
// its sprite into a frame.
package net.minecraft;

import org.joml.Quaternionf;

/**
 * Render has an empty body here, drawing nothing unless a subclass overrides it, unlike
 * Minecraft's, which emits a camera-facing quad.
 */
public abstract class class_3940 extends class_703 {
    public enum class_11941 { field_62641 }

    protected class_1058 field_62632;
    protected float field_62633 = 1, field_62634 = 1, field_62635 = 1, field_62636 = 1;
    protected float field_62637, field_62638;
    protected float field_17867;

    protected class_3940(class_638 level, double x, double y, double z, class_1058 sprite) {
        super(level, x, y, z);
        field_62632 = sprite;
        field_17867 = 0.1f * (field_3840.method_43057() * 0.5f + 0.5f) * 2;
    }

    protected void method_74307(class_1058 sprite) { field_62632 = sprite; }

    protected void method_74305(float r, float g, float b) {
        field_62633 = r;
        field_62634 = g;
        field_62635 = b;
    }

    protected abstract class_11941 method_74255();

    public void method_3074(class_11944 target, class_4184 camera, float partialTick) {}

    protected void method_60375(class_11944 target, Quaternionf rotation, float x, float y, float z, float partialTick) {
        target.quads.add(new class_11944.Quad(field_62632, field_17867, field_62633, field_62634, field_62635, field_62636,
                method_3068(partialTick), x, y, z, new Quaternionf(rotation), method_74255()));
    }
}
