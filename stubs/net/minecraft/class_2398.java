// Stand-in for Minecraft's particle types (the game can't be had here).
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_27783 = new class_2400("small_flame");
}
