// Stand-in for Minecraft's biome (the game can't be had here): one temperature.
package net.minecraft;

public final class class_1959 {
    public float temperature = 0.8f;

    /** Cold enough to snow here. */
    public boolean method_33599(class_2338 pos, int seaLevel) { return temperature < 0.15f; }
}
