/*
 * Once per client tick, starts particle counts and the emitter over when the level changes, then
 * works out a wind vector from world time, weather, gust state and the configured multiplier.
 * Other classes in the package read the result through windX, windZ and gust. Sounds and then the
 * emitter are ticked last, so both see this tick's wind. With no level or player, or while paused,
 * nothing is updated and the last wind stays.
 */
package com.od105.leafdrift.client;

import com.od105.leafdrift.LeafConfig;

import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;

/** Client-side tick: maintains the wind and asks the emitter to do its thing. */
public final class LeafClient {

    /** Current wind vector. */
    private static double windX;
    private static double windZ;

    /**
     * One shared generator, used only to decide when squalls start and how long they last.
     */
    private static final class_5819 RANDOM = class_5819.method_43047();

    /** Current gust intensity, 0‥1 (ramped so squalls build and ease rather than snap). */
    private static float gust;
    /**
     * Ticks left in the current squall; 0 means none.
     */
    private static int gustTicks;

    static double windX() {
        return windX;
    }

    static double windZ() {
        return windZ;
    }

    static float gust() {
        return gust;
    }

    public static void tick() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        // An identity comparison, so leaving a world (level becomes null) also triggers the reset.
        if (level != lastLevel) { // new level: start the counts and emitter over
            lastLevel = level;
            DriftParticle.resetCounts();
            LeafEmitter.reset();
        }
        // Returning here keeps windX, windZ and gust at their last values while paused.
        if (level == null || mc.field_1724 == null || mc.method_1493()) return;

        // A slow meander plus a faster secondary swirl: never quite the same twice.
        float t = level.method_75260() * 0.0004f;
        // The angle mixes a slow turn with a sine wobble of up to 1.2 radians. Ambient strength
        // runs 0.001 to 0.007, and rain and thunder add up to 0.008 each.
        float angle = t * 2.3f + class_3532.method_15374(t * 5.1f) * 1.2f;
        // Ambient drift, strengthened by rain and thunder.
        float strength = 0.004f + 0.003f * class_3532.method_15374(t * 7.7f + 1.3f)
                + 0.008f * level.method_8430(1.0f)
                + 0.008f * level.method_8478(1.0f);

        // Gusts: occasional squalls kicked off by rain/thunder. The magnitude multiplies
        // the wind speed, not its direction.
        float rain = level.method_8430(1.0f);
        float thunder = level.method_8478(1.0f);
        // With storms off or rain at 0.2 or below, any squall is cut short, but gust still eases
        // down instead of snapping.
        if (!LeafConfig.STORMS.get() || rain <= 0.2f) {
            gustTicks = 0; // no weather, no squall: nothing may linger
        } else if (gustTicks <= 0 && RANDOM.method_43057() < 0.004f * (1 + 2 * thunder)) {
            // 60 to 139 ticks. A squall starts with a 0.4% chance per tick, rising to 1.2% at full
            // thunder.
            gustTicks = 60 + RANDOM.method_43048(80); // a squall lasts 3-7 seconds
        }
        if (gustTicks > 0) gustTicks--;
        // gust closes 5% of the gap to its target each tick: from 0 it reaches 0.05 after one tick
        // and about 0.64 after 20.
        gust += ((gustTicks > 0 ? 1f : 0f) - gust) * 0.05f;
        // At full gust this multiplies strength by 2.5 with no thunder, or by 5 at full thunder.
        strength *= 1 + gust * (1.5f + 2.5f * thunder);
        // Scaled by the configured wind multiplier.
        strength *= LeafConfig.WIND.get().floatValue();

        windX = class_3532.method_15362(angle) * strength;
        windZ = class_3532.method_15374(angle) * strength;

        LeafSounds.tick(level);
        LeafEmitter.tick(mc, level);
    }

    /** Level seen on the previous tick. */
    private static class_638 lastLevel;

    private LeafClient() {}
}
