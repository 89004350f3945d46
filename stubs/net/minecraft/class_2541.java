// Stand-in for Minecraft's vine block (the game can't be had here).
package net.minecraft;

public class class_2541 extends class_2248 {
    public class_2541(String name) { super(name); }
}
