// Stand-in for Minecraft's flowing fluid (the game can't be had here): only its falling property.
package net.minecraft;

public final class class_3609 {
    public static final class_2746 field_15902 = new class_2746();
}
