// Stand-in for Minecraft's explosion packet (the game can't be had here): centre and radius.
package net.minecraft;

public record class_2664(class_243 comp_2883, float comp_4594) {}
