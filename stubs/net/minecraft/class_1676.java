// Stand-in for Minecraft's projectile (the game can't be had here): it also falls.
package net.minecraft;

public class class_1676 extends class_1297 {
    public class_1676(double x, double y, double z) { super(x, y, z, 0.5f, 0.5f); }

    @Override
    public void tick() {
        super.tick();
        vy -= 0.05;
    }
}
