// Stand-in for Minecraft's block (the game can't be had here). Each block has one state; the
// setters describe it for the stand-in's world.
package net.minecraft;

import java.util.Set;

public class class_2248 {
    public final String name;
    boolean solid = true, air, replaceable, tinted;
    int light;
    class_3620 mapColour = new class_3620(0x707070);
    class_3610 fluid = class_3610.EMPTY;
    Set<class_6862> tags = Set.of();
    private final class_2680 state = new class_2680(this);

    public class_2248(String name) { this.name = name; }

    /** Collides with nothing and may be replaced (air, fluids, plants, snow layer). */
    public class_2248 open() {
        solid = false;
        replaceable = true;
        return this;
    }

    public class_2248 tinted() {
        tinted = true;
        return this;
    }

    public class_2248 colour(int rgb) {
        mapColour = new class_3620(rgb);
        return this;
    }

    public class_2248 light(int level) {
        light = level;
        return this;
    }

    public class_2248 tags(class_6862... tags) {
        this.tags = Set.of(tags);
        return this;
    }

    public class_2248 fluid(class_3610 fluid) {
        this.fluid = fluid;
        return open();
    }

    /** Its state. */
    public class_2680 method_9564() { return state; }

    @Override
    public String toString() { return name; }
}
