// Stand-in for Minecraft's voxel shape (the game can't be had here): empty or a full cube.
package net.minecraft;

public final class class_265 {
    public static final class_265 EMPTY = new class_265(), FULL = new class_265();

    public boolean method_1110() { return this == EMPTY; }
}
