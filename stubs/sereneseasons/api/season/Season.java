// Stand-in for Serene Seasons' season (the mod can't be had here).
package sereneseasons.api.season;

public enum Season { SPRING, SUMMER, AUTUMN, WINTER }
