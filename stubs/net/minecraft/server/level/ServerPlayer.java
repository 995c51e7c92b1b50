// Stand-in for Minecraft 1.20.1's ServerPlayer: it prints and keeps the sounds it hears and the effects it gets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<MobEffectInstance> effects = new ArrayList<>();
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, String name, UUID uuid) {
        super(name, uuid);
        this.level = level;
    }

    public ServerLevel m_284548_() {
        return level;
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println(m_7755_().getString() + " hears " + sound);
        sounds.add(sound);
    }

    /**
     * Always true here; Minecraft's can refuse an effect and return false.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        System.out.println(m_7755_().getString() + " gets " + effect);
        return effects.add(effect);
    }

    // The world spawn, where every player stands
    public double m_20185_() {
        return 0;
    }

    public double m_20186_() {
        return 64;
    }

    public double m_20189_() {
        return 0;
    }
}
