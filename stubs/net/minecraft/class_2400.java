// Stand-in for Minecraft's simple particle type (the game can't be had here).
package net.minecraft;

public record class_2400(String name) {}
