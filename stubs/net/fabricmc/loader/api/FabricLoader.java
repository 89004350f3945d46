// Stand-in for Fabric Loader (the loader can't be had here): the config folder of the game folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path configDir;

    public FabricLoader(Path gameDir) {
        configDir = gameDir.resolve("config");
        instance = this;
    }

    public static FabricLoader getInstance() { return instance; }

    public Path getConfigDir() { return configDir; }
}
