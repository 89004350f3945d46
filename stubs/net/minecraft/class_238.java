// Stand-in for Minecraft's axis-aligned box (the game can't be had here).
package net.minecraft;

public class class_238 {
    public final double field_1323, field_1322, field_1321; // min x, y, z
    public final double field_1320, field_1325, field_1324; // max x, y, z

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        field_1323 = minX;
        field_1322 = minY;
        field_1321 = minZ;
        field_1320 = maxX;
        field_1325 = maxY;
        field_1324 = maxZ;
    }

    public class_238 method_989(double dx, double dy, double dz) {
        return new class_238(field_1323 + dx, field_1322 + dy, field_1321 + dz, field_1320 + dx, field_1325 + dy, field_1324 + dz);
    }

    public class_243 method_1005() {
        return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2);
    }

    /** Whether the point lies inside. */
    public boolean method_1008(double x, double y, double z) {
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }
}
