// Stand-in for Minecraft 1.20.1's ServerLevel: its players, who all stand at spawn.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerLevel {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    // Every player but the one excluded hears a sound played in the level
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Position and volume are ignored; the game sends only to players in range.
        for (ServerPlayer player : players) {
            if (player != except) {
                player.m_6330_(sound, source, volume, pitch);
            }
        }
    }
}
