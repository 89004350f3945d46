// Stand-in for Minecraft's particle (the game can't be had here): its position, motion, age and
// box. Its tick and move do nothing here: the mod's particles give their own.
package net.minecraft;

/**
 * Minecraft's tick, unlike these empty bodies, ages the particle, applies gravity and friction and
 * removes it at its lifetime, and its move collides the box with blocks.
 */
public abstract class class_703 {
    protected final class_638 field_3851;
    protected final class_5819 field_3840 = class_5819.method_43047();
    protected double field_3874, field_3854, field_3871;
    protected double field_3858, field_3838, field_3856;
    protected double field_3852, field_3869, field_3850;
    protected int field_3866, field_3847;
    protected boolean field_3845, field_3862 = true;
    protected float field_3844, field_28786;
    private float width = 0.2f, height = 0.2f;
    private class_238 box;
    private boolean dead;

    protected class_703(class_638 level, double x, double y, double z) {
        field_3851 = level;
        method_3063(x, y, z);
        field_3858 = x;
        field_3838 = y;
        field_3856 = z;
    }

    public void method_3070() {}

    public void method_3069(double dx, double dy, double dz) {}

    public void method_3085() { dead = true; }

    public boolean alive() { return !dead; }

    public class_238 method_3064() { return box; }

    public void method_3067(class_238 box) { this.box = box; }

    /** x, y, z from the box: its centre, at its bottom. */
    protected void method_3072() {
        field_3874 = (box.field_1323 + box.field_1320) / 2;
        field_3854 = box.field_1322;
        field_3871 = (box.field_1321 + box.field_1324) / 2;
    }

    public void method_3063(double x, double y, double z) {
        field_3874 = x;
        field_3854 = y;
        field_3871 = z;
        box = new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    protected void method_3080(float width, float height) {
        this.width = width;
        this.height = height;
        method_3063(field_3874, field_3854, field_3871);
    }

    protected int method_3068(float partialTick) {
        return field_3851.light(class_2338.method_49637(field_3874, field_3854, field_3871));
    }

    public double x() { return field_3874; }

    public double y() { return field_3854; }

    public double z() { return field_3871; }
}
