/*
 * Gives a leaf fall-rate multiplier and an autumn check based on the season Serene Seasons
 * reports, reached only through reflection. lookUp resolves the two reflective methods once and
 * caches whether that worked. current then reads the season through them at most every CHECK_EVERY
 * ticks and keeps it in static fields shared by all callers. Any failure turns seasons off for the
 * rest of the session.
 */
package com.od105.leafdrift.client;

import com.mojang.logging.LogUtils;
import com.od105.leafdrift.LeafConfig;

import java.lang.reflect.Method;

import net.minecraft.class_1937;

import org.slf4j.Logger;

/**
 * Reads the current season from Serene Seasons when it's installed. We don't link against it; we reach
 * it through reflection. If it isn't there, or reading the season fails, we carry on as though there
 * were no seasons at all.
 */
final class LeafSeasons {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final int CHECK_EVERY = 100; // how often to actually ask, in game ticks

    private static Method getSeasonState;
    private static Method getSeason;
    /**
     * Set on the first lookUp and never cleared, so a failed lookup is not retried.
     */
    private static boolean looked;
    private static boolean available;

    private static Season season = Season.NONE;
    private static long checkedAt = -CHECK_EVERY;

    private LeafSeasons() {
    }

    /** The fall-rate the current season calls for: leaves come down fast in autumn, slowly in winter. */
    static float rate(class_1937 level) {
        // NONE, SPRING and SUMMER all take the default of 1.0, so only autumn and winter change
        // the rate.
        return switch (current(level)) {
            case AUTUMN -> 2.5f;
            case WINTER -> 0.15f;
            default -> 1.0f;
        };
    }

    /** True when the current season is autumn. */
    static boolean autumn(class_1937 level) {
        return current(level) == Season.AUTUMN;
    }

    private static Season current(class_1937 level) {
        if (!LeafConfig.SEASONS.get() || !lookUp()) {
            return Season.NONE;
        }

        long now = level.method_75260();
        // The second test also rereads when now drops below the last read, so a counter that went
        // backwards doesn't keep a stale season cached.
        if (now - checkedAt >= CHECK_EVERY || now < checkedAt) {
            checkedAt = now;
            try {
                Object state = getSeasonState.invoke(null, level);
                // valueOf needs the returned enum's name to match a constant here; any other name
                // throws, and the catch treats that like any failure.
                season = Season.valueOf(((Enum<?>) getSeason.invoke(state)).name());
            } catch (ReflectiveOperationException | RuntimeException e) {
                LOGGER.warn("Leaf Drift: couldn't read the season from Serene Seasons, ignoring seasons", e);
                // Since looked is already true, lookUp keeps returning false from now on.
                available = false;
                season = Season.NONE;
            }
        }

        return season;
    }

    private static boolean lookUp() {
        if (!looked) {
            looked = true;
            try {
                Class<?> helper = Class.forName("sereneseasons.api.season.SeasonHelper");
                getSeasonState = helper.getMethod("getSeasonState", class_1937.class);
                getSeason = Class.forName("sereneseasons.api.season.ISeasonState").getMethod("getSeason");
                available = true;
            } catch (ReflectiveOperationException | LinkageError e) {
                available = false;
            }
        }
        return available;
    }

    private enum Season {
        NONE,
        SPRING,
        SUMMER,
        AUTUMN,
        WINTER
    }
}
