// Stand-in for Minecraft's registry holder (the game can't be had here).
package net.minecraft;

public record class_6880<T>(T comp_349) {}
