// Stand-in for Minecraft's tag key (the game can't be had here).
package net.minecraft;

public record class_6862(String id) {}
