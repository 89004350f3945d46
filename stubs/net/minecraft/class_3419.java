// Stand-in for Minecraft's sound category (the game can't be had here).
package net.minecraft;

public enum class_3419 { field_15256 }
