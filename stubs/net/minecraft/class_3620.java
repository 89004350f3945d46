// Stand-in for Minecraft's map colour (the game can't be had here).
package net.minecraft;

public final class class_3620 {
    public final int field_16011;

    public class_3620(int rgb) { field_16011 = rgb; }
}
