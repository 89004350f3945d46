// Stand-in for Minecraft's local player (the game can't be had here).
package net.minecraft;

public class class_746 extends class_1309 {
    public class_746(double x, double y, double z) { super(x, y, z, 0.6f, 1.8f); }
}
