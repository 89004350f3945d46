// Stand-in for Minecraft's texture (the game can't be had here).
package net.minecraft;

public abstract class class_1044 {}
