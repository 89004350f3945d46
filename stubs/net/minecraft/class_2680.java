// Stand-in for Minecraft's block state (the game can't be had here).
package net.minecraft;

/**
 * Collision shapes here are only empty or full cubes, unlike Minecraft's partial shapes.
 */
public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }

    public boolean method_26164(class_6862 tag) { return block.tags.contains(tag); }

    public boolean method_26215() { return block.air; }

    public boolean method_45474() { return block.replaceable; }

    public boolean method_27852(class_2248 other) { return block == other; }

    public class_265 method_26220(class_1937 level, class_2338 pos) { return block.solid ? class_265.FULL : class_265.EMPTY; }

    public class_3620 method_26205(class_1937 level, class_2338 pos) { return block.mapColour; }

    public int method_26213() { return block.light; }

    public class_3610 fluid() { return block.fluid; }
}
