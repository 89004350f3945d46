// Stand-in for Minecraft's entity (the game can't be had here): a box that moves by its velocity
// each tick, and the game's movement clipping against full-cube blocks.
package net.minecraft;

import java.util.List;

public class class_1297 {
    private static int nextId;
    private final int id = nextId++;
    protected final float width, height;
    protected double x, y, z;
    public double field_6014, field_6036, field_5969;
    public double vx, vy, vz;

    public class_1297(double x, double y, double z, float width, float height) {
        this.width = width;
        this.height = height;
        setPos(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
    }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public int method_5628() { return id; }

    public float method_17682() { return height; }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        setPos(x + vx, y + vy, z + vz);
    }

    /** The movement clipped against the blocks' collision boxes, axis by axis: y, then x, then z. */
    public static class_243 method_20736(class_1297 entity, class_243 move, class_238 box, class_1937 level, List<class_265> shapes) {
        // The entity and shapes arguments are ignored, and every non-empty collision shape counts
        // as a full cube; Minecraft clips against the real shapes and moves along z before x when
        // the z movement is larger.
        double dy = clip(level, box, 1, move.field_1351);
        box = box.method_989(0, dy, 0);
        double dx = clip(level, box, 0, move.field_1352);
        box = box.method_989(dx, 0, 0);
        return new class_243(dx, dy, clip(level, box, 2, move.field_1350));
    }

    private static double clip(class_1937 level, class_238 box, int axis, double d) {
        if (d == 0) return 0;
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        int[] lo = new int[3], hi = new int[3];
        for (int a = 0; a < 3; a++) {
            lo[a] = (int) Math.floor(min[a] + (a == axis ? Math.min(d, 0) : 0));
            hi[a] = (int) Math.ceil(max[a] + (a == axis ? Math.max(d, 0) : 0));
        }
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int bx = lo[0]; bx < hi[0]; bx++) {
            for (int by = lo[1]; by < hi[1]; by++) {
                for (int bz = lo[2]; bz < hi[2]; bz++) {
                    pos.method_10103(bx, by, bz);
                    if (level.method_8320(pos).method_26220(level, pos).method_1110()) continue;
                    int[] cell = {bx, by, bz};
                    boolean overlaps = true;
                    for (int a = 0; a < 3; a++) {
                        if (a != axis && (cell[a] >= max[a] - 1e-7 || cell[a] + 1 <= min[a] + 1e-7)) overlaps = false;
                    }
                    if (!overlaps) continue;
                    if (d > 0 && cell[axis] >= max[axis] - 1e-7) d = Math.min(d, cell[axis] - max[axis]);
                    if (d < 0 && cell[axis] + 1 <= min[axis] + 1e-7) d = Math.max(d, cell[axis] + 1 - min[axis]);
                }
            }
        }
        return d;
    }
}
