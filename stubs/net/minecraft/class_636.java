// Stand-in for Minecraft's client interaction manager (the game can't be had here).
package net.minecraft;

import net.fabricmc.loader.impl.ModLoader;

public class class_636 {
    /** The player starts attacking a block. */
    public boolean method_2910(class_2338 pos, class_2350 side) {
        ModLoader.fire("method_2910", "HEAD", true, pos, side);
        return true;
    }
}
