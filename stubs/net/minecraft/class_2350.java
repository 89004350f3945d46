// Stand-in for Minecraft's direction (the game can't be had here).
package net.minecraft;

public enum class_2350 { DOWN, UP }
