// Stand-in for Minecraft's random source (the game can't be had here).
package net.minecraft;

import java.util.Random;

public final class class_5819 {
    private final Random random = new Random();

    public static class_5819 method_43047() { return new class_5819(); }

    public int method_43048(int bound) { return random.nextInt(bound); }

    public double method_43058() { return random.nextDouble(); }

    public float method_43057() { return random.nextFloat(); }

    public boolean method_43056() { return random.nextBoolean(); }
}
