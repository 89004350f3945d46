// Stand-in for Minecraft's living entity (the game can't be had here).
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1309(double x, double y, double z, float width, float height) { super(x, y, z, width, height); }
}
