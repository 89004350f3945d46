// Stand-in for Serene Seasons' season state (the mod can't be had here).
package sereneseasons.api.season;

public interface ISeasonState {
    Season getSeason();
}
