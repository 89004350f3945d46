// Stand-in for Minecraft's block position (the game can't be had here). Only class_2339 changes.
package net.minecraft;

public class class_2338 {
    protected int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }

    public int method_10264() { return y; }

    public int method_10260() { return z; }

    public class_2338 method_10074() { return new class_2338(x, y - 1, z); }

    public class_2338 method_10084() { return new class_2338(x, y + 1, z); }

    public class_2338 method_10062() { return this; }

    public long method_10063() { return method_10064(x, y, z); }

    public static long method_10064(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public int method_19455(class_2338 o) { return Math.abs(x - o.x) + Math.abs(y - o.y) + Math.abs(z - o.z); }

    public class_2339 method_25503() { return new class_2339().method_10103(x, y, z); }

    @Override
    public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }

    /**
     * The hash here comes from the packed long, while Minecraft's Vec3i hashes as (y + z * 31) *
     * 31 + x, so hash-based collections of positions can iterate in another order.
     */
    @Override
    public int hashCode() { return Long.hashCode(method_10063()); }

    @Override
    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }

    /** The mutable position. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_10102(double x, double y, double z) {
            return method_10103(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
        }

        public class_2339 method_10100(int dx, int dy, int dz) { return method_10103(x + dx, y + dy, z + dz); }

        @Override
        public class_2338 method_10062() { return new class_2338(x, y, z); }
    }
}
