// Stand-in for Forge's FMLPaths: folders of the game directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/**
 * Unlike Forge, this stub never creates the config folder.
 */
public enum FMLPaths {
    CONFIGDIR;

    // Set by the loader
    public static Path gameDir = Path.of("run");

    public Path get() {
        return gameDir.resolve("config");
    }
}
