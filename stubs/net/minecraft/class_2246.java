// Stand-in for Minecraft's blocks (the game can't be had here): those the mod names, and a few
// plain ones for a world.
package net.minecraft;

/**
 * Only the blocks listed here exist in this stub; Minecraft's Blocks declares every block of the
 * game.
 */
public final class class_2246 {
    private static final class_6862 LEAVES = class_3481.field_15503;

    public static final class_2248 AIR = new class_2248("air").open();
    static { AIR.air = true; }
    public static final class_2248 GRASS = new class_2248("grass_block").colour(0x7FB238);
    public static final class_2248 DIRT = new class_2248("dirt").colour(0x976D4D);
    public static final class_2248 OAK_LOG = new class_2248("oak_log").colour(0x8F7748).tags(class_3481.field_15475);
    public static final class_2248 WATER = new class_2248("water").colour(0x4040FF)
            .fluid(new class_3610(class_3486.WATER, false, 8 / 9f, class_243.ZERO));
    public static final class_2248 FALLING_WATER = new class_2248("falling_water").colour(0x4040FF)
            .fluid(new class_3610(class_3486.WATER, true, 1f, new class_243(0, -1, 0)));
    public static final class_2248 LAVA = new class_2248("lava").colour(0xFF0000).light(15)
            .fluid(new class_3610(class_3486.field_15518, false, 8 / 9f, class_243.ZERO));

    public static final class_2248 field_10477 = new class_2248("snow").open().colour(0xFFFFFF);
    public static final class_2248 field_10491 = new class_2248("snow_block").colour(0xFFFFFF);
    public static final class_2248 field_27879 = new class_2248("powder_snow").colour(0xFFFFFF);

    public static final class_2248 field_10503 = new class_2248("oak_leaves").tinted().colour(0x007C00).tags(LEAVES);
    public static final class_2248 field_9988 = new class_2248("spruce_leaves").tinted().colour(0x007C00).tags(LEAVES);
    public static final class_2248 field_42731 = new class_2248("cherry_leaves").colour(0xF2B2CC).tags(LEAVES);
    public static final class_2248 field_28674 = new class_2248("flowering_azalea_leaves").colour(0x7A5A8A).tags(LEAVES);

    public static final class_2248 VINE = new class_2541("vine").open().tinted().colour(0x007C00);
    public static final class_2248 CAVE_VINES = new CaveVines("cave_vines");
    public static final class_2248 CAVE_VINES_BERRIES = new CaveVines("cave_vines_berries").light(14);

    private static final class CaveVines extends class_2248 implements class_5803 {
        CaveVines(String name) {
            super(name);
            solid = false;
            colour(0x007C00);
        }
    }

    private class_2246() {}
}
