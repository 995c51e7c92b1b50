// Stand-in for Forge's ModConfig: only its types.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        /**
         * Only COMMON; Forge also has CLIENT and SERVER.
         */
        COMMON
    }
}
