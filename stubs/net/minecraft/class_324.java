// Stand-in for Minecraft's block colours (the game can't be had here): one foliage colour for
// tinted blocks, -1 for the rest.
package net.minecraft;

public final class class_324 {
    public static final int FOLIAGE = 0x48B518;

    public int method_1697(class_2680 state, class_1937 level, class_2338 pos, int tintIndex) {
        return state.method_26204().tinted ? FOLIAGE : -1;
    }
}
