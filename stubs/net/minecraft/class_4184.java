// Stand-in for Minecraft's camera (the game can't be had here).
package net.minecraft;

import org.joml.Quaternionf;

public final class class_4184 {
    private final class_243 pos;
    private final Quaternionf rotation;

    /** yaw and pitch in degrees. */
    public class_4184(class_243 pos, float yaw, float pitch) {
        this.pos = pos;
        this.rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(180 - yaw), (float) Math.toRadians(-pitch), 0);
    }

    public class_243 method_71156() { return pos; }

    public Quaternionf method_23767() { return rotation; }
}
