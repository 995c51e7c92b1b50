// Stand-in for Minecraft 1.20.1's Player: its name and UUID.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    private final String name;
    private final UUID uuid;

    /**
     * Needs no level or GameProfile, unlike Minecraft's constructor.
     */
    public Player(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public Component m_7755_() {
        return () -> name;
    }

    public UUID m_20148_() {
        return uuid;
    }
}
