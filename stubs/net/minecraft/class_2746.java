// Stand-in for Minecraft's boolean state property (the game can't be had here).
package net.minecraft;

public final class class_2746 {}
