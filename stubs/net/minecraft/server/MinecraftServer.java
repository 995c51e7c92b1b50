// Stand-in for Minecraft 1.20.1's server: only its gamerules.
package net.minecraft.server;

import net.minecraft.world.level.GameRules;

public class MinecraftServer {
    private final GameRules gameRules = new GameRules();

    public GameRules m_129900_() {
        return gameRules;
    }
}
