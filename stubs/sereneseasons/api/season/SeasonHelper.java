// Stand-in for Serene Seasons (the mod can't be had here): the four seasons in turn, each
// SEASON_DAYS days of the level's time. Setting failing makes every read throw, as a broken
// install would.
package sereneseasons.api.season;

import net.minecraft.class_1937;

public final class SeasonHelper {
    public static final int SEASON_DAYS = 8;
    public static boolean failing;

    public static ISeasonState getSeasonState(class_1937 level) {
        if (failing) throw new IllegalStateException("no season data");
        return () -> Season.values()[(int) (level.method_75260() / (SEASON_DAYS * 24000L) % 4)];
    }

    private SeasonHelper() {}
}
