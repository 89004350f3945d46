/*
 * Collects leaf crunches reported during a tick and turns them into at most one sound, played at
 * their average position and louder the more crunches there were. crunch only adds to a shared
 * running total. tick must run once per tick: it plays when sounds are enabled and GAP ticks have
 * passed or the time has gone back below the last sound, then always clears the total.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafConfig;
import com.od105.leafdrift.LeafDrift;

import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_638;

/**
 * The leaf crunch sound, gathered up over a tick and played as a single sound rather than one per leaf.
 */
final class LeafSounds {
    private static final class_3414 CRUNCH = event("leaf_crunch");

    private static final int GAP = 5; // 1/4 second between crunches

    private static final class_5819 RANDOM = class_5819.method_43047();

    /** Crunches keep just a running total, so one sound is played at the leaves' midpoint,
        louder the more leaves contributed to it. */
    private static final class Gather {
        int count;
        double x, y, z;

        void add(double x, double y, double z) {
            this.x += x;
            this.y += y;
            this.z += z;
            this.count++;
        }

        void clear() {
            this.count = 0;
            this.x = this.y = this.z = 0.0;
        }
    }

    private static final Gather crunches = new Gather();
    private static long lastCrunch;

    private LeafSounds() {
    }


    static void crunch(double x, double y, double z) {
        crunches.add(x, y, z);
    }

    static void tick(class_638 level) {
        long now = level.method_75260();

        // A time below the last crunch (another world's) also plays, as a counter that went
        // backwards must not keep the crunch silent.
        if (LeafConfig.SOUNDS.get() && crunches.count > 0 && (now - lastCrunch >= GAP || now < lastCrunch)) {
            play(level, crunches, CRUNCH, 0.35f);
            lastCrunch = now;
        }

        // Clearing even when nothing played means crunches during the gap are dropped, not saved
        // for the next sound.
        crunches.clear();
    }

    private static void play(class_638 level, Gather g, class_3414 sound, float base) {
        // Each crunch past the first adds 0.08: five give 0.35 + 0.32 = 0.67, and ten would give
        // 1.07, capped at 1.0, before the configured volume scales it.
        float volume = (float) (Math.min(1.0, base + 0.08 * (g.count - 1)) * LeafConfig.SOUND_VOLUME.get());
        if (volume <= 0.0f) {
            return;
        }
        // A little random pitch so they don't sound identical every time.
        float pitch = 0.9f + RANDOM.method_43057() * 0.2f;
        // count is above zero here because tick only calls play when it is.
        level.method_8486(g.x / g.count, g.y / g.count, g.z / g.count, sound, class_3419.field_15256, volume, pitch, false);
    }

    private static class_3414 event(String name) {
        return class_3414.method_47908(LeafDrift.id(name));
    }
}
