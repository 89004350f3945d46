// Stand-in for the Minecraft client (the game can't be had here): the level, the player, the
// particle engine, textures, block colours, the pause flag, and a tick and a frame.
package net.minecraft;

import net.fabricmc.loader.impl.ModLoader;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_702 field_1713 = new class_702();
    public final class_634 network = new class_634();
    public final class_636 interactions = new class_636();
    public boolean paused;
    private final class_1060 textures = new class_1060();
    private final class_324 colours = new class_324();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public boolean method_1493() { return paused; }

    public class_1060 method_1531() { return textures; }

    public class_324 method_1505() { return colours; }

    /** Joins a level (or leaves one, with null): the particles of the last one go. */
    public void setLevel(class_638 level, class_746 player) {
        field_1687 = level;
        field_1724 = player;
        field_1713.clear();
        if (level != null) level.entities.add(player);
    }

    /** One client tick. */
    public void method_1574() {
        if (!paused && field_1687 != null) {
            field_1687.tick();
            field_1713.tick();
        }
        ModLoader.fire("method_1574", "TAIL", false);
    }

    /** One frame, drawn from the player's eyes. */
    public class_11944 frame(float yaw, float pitch) {
        class_243 eyes = new class_243(field_1724.method_23317(), field_1724.method_23318() + 1.62, field_1724.method_23321());
        return field_1713.render(new class_4184(eyes, yaw, pitch), 0.5f);
    }
}
