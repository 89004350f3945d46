// Stand-in for Minecraft's particle frame (the game can't be had here): it collects the quads.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

public final class class_11944 {
    public record Quad(class_1058 sprite, float size, float r, float g, float b, float alpha, int light, float x, float y,
            float z, Quaternionf rotation, class_3940.class_11941 type) {}

    public final List<Quad> quads = new ArrayList<>();
}
