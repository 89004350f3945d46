// Stand-in for Minecraft's client network handler (the game can't be had here).
package net.minecraft;

import net.fabricmc.loader.impl.ModLoader;

public class class_634 {
    /** An explosion packet arrived. */
    public void method_11124(class_2664 packet) {
        ModLoader.fire("method_11124", "TAIL", false, packet);
    }
}
