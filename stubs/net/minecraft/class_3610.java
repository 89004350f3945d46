// Stand-in for Minecraft's fluid state (the game can't be had here): water or lava, still or
// falling, with a surface height and a flow.
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(null, false, 0f, class_243.ZERO);

    private final class_6862 fluid;
    private final boolean falling;
    private final float height;
    private final class_243 flow;

    public class_3610(class_6862 fluid, boolean falling, float height, class_243 flow) {
        this.fluid = fluid;
        this.falling = falling;
        this.height = height;
        this.flow = flow;
    }

    public boolean method_15769() { return fluid == null; }

    public boolean method_15767(class_6862 tag) { return tag.equals(fluid); }

    public boolean method_28498(class_2746 property) { return fluid != null && property == class_3609.field_15902; }

    public Boolean method_11654(class_2746 property) {
        if (!method_28498(property)) throw new IllegalArgumentException("no such property");
        return falling;
    }

    public float method_15763(class_1937 level, class_2338 pos) { return height; }

    public class_243 method_15758(class_1937 level, class_2338 pos) { return flow; }
}
