// Stand-in for Minecraft's block tags (the game can't be had here).
package net.minecraft;

public final class class_3481 {
    public static final class_6862 field_15503 = new class_6862("leaves");
    public static final class_6862 field_15475 = new class_6862("logs");
}
