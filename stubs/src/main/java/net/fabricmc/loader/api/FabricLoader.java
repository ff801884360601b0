// Stand-in for Fabric Loader's FabricLoader: the environment type and the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    // System property fabric.side: "server" is a dedicated server, anything else a client.
    public EnvType getEnvironmentType() {
        return "server".equals(System.getProperty("fabric.side")) ? EnvType.SERVER : EnvType.CLIENT;
    }

    // System property fabric.configDir, default "config" in the working directory.
    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.configDir", "config"));
    }
}
