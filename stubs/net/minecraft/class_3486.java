// Stand-in for Minecraft's fluid tags (the game can't be had here).
package net.minecraft;

public final class class_3486 {
    public static final class_6862 WATER = new class_6862("water");
    public static final class_6862 field_15518 = new class_6862("lava");
}
