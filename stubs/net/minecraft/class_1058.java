// Stand-in for Minecraft's sprite (the game can't be had here).
package net.minecraft;

public record class_1058(class_2960 id) {}
