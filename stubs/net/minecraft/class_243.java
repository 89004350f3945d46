// Stand-in for Minecraft's 3D vector (the game can't be had here).
package net.minecraft;

public class class_243 {
    public static final class_243 ZERO = new class_243(0, 0, 0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    /** Horizontal length squared. */
    public double method_37268() { return field_1352 * field_1352 + field_1350 * field_1350; }
}
