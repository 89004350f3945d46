// Stand-in for Minecraft's cave-vine (glow berry) blocks' interface (the game can't be had here).
package net.minecraft;

public interface class_5803 {}
