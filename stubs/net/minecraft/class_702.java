// Stand-in for Minecraft's particle engine (the game can't be had here): it adds particles (from
// the next tick on), ticks them, drops the dead and draws the rest into a frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_702 {
    public final List<class_703> particles = new ArrayList<>();
    private final List<class_703> added = new ArrayList<>();

    public void method_3058(class_703 particle) { added.add(particle); }

    public void tick() {
        particles.addAll(added);
        added.clear();
        particles.forEach(class_703::method_3070);
        particles.removeIf(p -> !p.alive());
    }

    public class_11944 render(class_4184 camera, float partialTick) {
        class_11944 frame = new class_11944();
        for (class_703 p : particles) {
            if (p instanceof class_3940 sprite) sprite.method_3074(frame, camera, partialTick);
        }
        return frame;
    }

    public void clear() {
        particles.clear();
        added.clear();
    }
}
