// Stand-in for Minecraft's texture manager (the game can't be had here): only the particle atlas.
package net.minecraft;

public final class class_1060 {
    private final class_1059 particles = new class_1059();

    public class_1044 method_4619(class_2960 id) {
        if (!id.equals(class_1059.field_17898)) throw new IllegalArgumentException("no texture " + id);
        return particles;
    }
}
