// Stand-in for Minecraft's particle (the game can't be had here), with the game's plain default
// behaviour: tick ages and moves it, and moving clips against blocks when it collides.
package net.minecraft;

import java.util.List;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected final class_5819 field_3840 = class_5819.method_43047();
    protected double field_3874, field_3854, field_3871;
    protected double field_3858, field_3838, field_3856;
    protected double field_3852, field_3869, field_3850;
    protected int field_3866, field_3847;
    protected boolean field_3845, field_3862 = true;
    protected float field_3844, field_28786 = 0.98f;
    private float width = 0.2f, height = 0.2f;
    private class_238 box;
    private boolean dead;

    protected class_703(class_638 level, double x, double y, double z) {
        field_3851 = level;
        method_3063(x, y, z);
        field_3858 = x;
        field_3838 = y;
        field_3856 = z;
        field_3847 = (int) (4 / (field_3840.method_43057() * 0.9f + 0.1f));
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        field_3850 *= field_28786;
    }

    public void method_3069(double dx, double dy, double dz) {
        double wantX = dx, wantY = dy, wantZ = dz;
        if (field_3862 && (dx != 0 || dy != 0 || dz != 0)) {
            class_243 allowed = class_1297.method_20736(null, new class_243(dx, dy, dz), box, field_3851, List.of());
            dx = allowed.field_1352;
            dy = allowed.field_1351;
            dz = allowed.field_1350;
        }
        method_3067(box.method_989(dx, dy, dz));
        method_3072();
        field_3845 = wantY != dy && wantY < 0;
        if (wantX != dx) field_3852 = 0;
        if (wantZ != dz) field_3850 = 0;
    }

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
