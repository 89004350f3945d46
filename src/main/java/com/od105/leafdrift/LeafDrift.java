/*
 * The mod's client entry point, which loads the settings, and the ids in the mod's namespace.
 */
package com.od105.leafdrift;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

/** Leaf Drift: leaves that fall, land, float and gather. */
public final class LeafDrift implements ClientModInitializer {
    public static final String MOD_ID = "leafdrift";

    /** An id in the mod's namespace. */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitializeClient() {
        LeafConfig.load(FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".properties"));
    }
}
