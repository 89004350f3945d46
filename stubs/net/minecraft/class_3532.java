// Stand-in for Minecraft's maths helpers (the game can't be had here); only what the mod calls.
package net.minecraft;

/**
 * Sine and cosine are exact here, whereas Minecraft reads them from a coarser lookup table.
 */
public final class class_3532 {
    public static float method_15362(float a) { return (float) Math.cos(a); }

    public static float method_15374(float a) { return (float) Math.sin(a); }

    public static float method_15355(float v) { return (float) Math.sqrt(v); }

    public static int method_15357(double v) { return (int) Math.floor(v); }

    public static int method_15384(double v) { return (int) Math.ceil(v); }

    public static double method_16436(double t, double a, double b) { return a + t * (b - a); }

    public static float method_16439(float t, float a, float b) { return a + t * (b - a); }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    private class_3532() {}
}
