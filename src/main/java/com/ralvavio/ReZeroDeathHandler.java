package com.ralvavio;

import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Registers the static handlers on the Forge event bus, not the mod bus.
 */
@Mod.EventBusSubscriber(modid = rezeroreturnbydeath.MODID)
public class ReZeroDeathHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * One shared generator. Each roll below draws one value and compares it to the configured
     * chance.
     */
    private static final Random RANDOM = new Random();

    // Track players who should receive special effects on respawn
    private static final Set<UUID> playersForSpecialEffect = new HashSet<>();

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Runs on every server start. A gamerule turned off by hand is switched on again at the
        // next start while this option is true.
        if (Config.autoEnableImmediateRespawn) {
            // Enable immediate respawn gamerule
            event.getServer().m_129900_().m_46170_(GameRules.f_46156_).m_46246_(true, event.getServer());
            LOGGER.info("Re:Zero mod enabled doImmediateRespawn gamerule");
        }

        if (Config.autoEnableKeepInventory) {
            // Enable keepInventory gamerule
            event.getServer().m_129900_().m_46170_(GameRules.f_46133_).m_46246_(true, event.getServer());
            LOGGER.info("Re:Zero mod enabled keepInventory gamerule - items will be retained on death");
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Non-player deaths return immediately. The instanceof pattern also binds dyingPlayer for
        // the rest of the method.
        if (!Config.enableReZeroRespawn || !(event.getEntity() instanceof ServerPlayer dyingPlayer)) {
            return;
        }

        // Handle sound playing based on configuration
        if (Config.playSoundToAllPlayers) {
            // perPlayerRandomSounds is only consulted when the sound goes to all players.
            if (Config.perPlayerRandomSounds) {
                // Each player hears their own random sound
                playPerPlayerRandomSounds(dyingPlayer);
            } else {
                // All players hear the same sound (based on dying player's roll)
                playUnifiedSound(dyingPlayer);
            }
        } else {
            // Only the dying player hears the sound
            playToSinglePlayer(dyingPlayer);
        }

        LOGGER.info("\"Return by Death\" activated for player: {}", dyingPlayer.m_7755_().getString());
    }

    private static void playPerPlayerRandomSounds(ServerPlayer dyingPlayer) {
        boolean dyingPlayerGetsSpecial = false;

        // Each listed player rolls independently. With a chance of 0.01 and 5 players, the odds
        // that at least one hears the special sound are 1 - 0.99^5 ≈ 4.9%.
        for (ServerPlayer player : dyingPlayer.m_284548_().m_6907_()) {
            // Each player gets their own random roll
            boolean playSpecialSound = RANDOM.nextDouble() < Config.specialSoundChance;
            SoundEvent soundToPlay = playSpecialSound ?
                    ReZeroSounds.REZERO_SPECIAL_DEATH.get() : ReZeroSounds.REZERO_DEATH.get();

            // Play sound to this specific player
            player.m_6330_(soundToPlay, SoundSource.MASTER, 1.0F, 1.0F);

            // Track if the dying player got the special sound
            if (player.equals(dyingPlayer) && playSpecialSound) {
                dyingPlayerGetsSpecial = true;
            }

            LOGGER.info("Player {} heard {} sound for {}'s death",
                    player.m_7755_().getString(),
                    playSpecialSound ? "special" : "normal",
                    dyingPlayer.m_7755_().getString());
        }

        // Only the dying player gets the special darkness effect
        if (dyingPlayerGetsSpecial && Config.enableSpecialDarknessEffect) {
            playersForSpecialEffect.add(dyingPlayer.m_20148_());
            LOGGER.info("Player {} marked for special darkness effect on respawn", dyingPlayer.m_7755_().getString());
        }
    }

    private static void playUnifiedSound(ServerPlayer dyingPlayer) {
        // Determine sound once for the dying player
        boolean playSpecialSound = RANDOM.nextDouble() < Config.specialSoundChance;
        SoundEvent soundToPlay = playSpecialSound ?
                ReZeroSounds.REZERO_SPECIAL_DEATH.get() : ReZeroSounds.REZERO_DEATH.get();

        // Play sound at the dying player's position for the players around them
        dyingPlayer.m_284548_().m_6263_(
                null, // null means no player is excluded
                dyingPlayer.m_20185_(), dyingPlayer.m_20186_(), dyingPlayer.m_20189_(),
                soundToPlay,
                SoundSource.MASTER,
                1.0F, 1.0F
        );

        LOGGER.info("Player {} died - playing {} sound to all players",
                dyingPlayer.m_7755_().getString(),
                playSpecialSound ? "special" : "normal");

        // Mark the dying player for special effect if the special sound was chosen
        if (playSpecialSound && Config.enableSpecialDarknessEffect) {
            playersForSpecialEffect.add(dyingPlayer.m_20148_());
            LOGGER.info("Player {} marked for special darkness effect on respawn", dyingPlayer.m_7755_().getString());
        }
    }

    private static void playToSinglePlayer(ServerPlayer dyingPlayer) {
        // Only the dying player hears it
        boolean playSpecialSound = RANDOM.nextDouble() < Config.specialSoundChance;
        SoundEvent soundToPlay = playSpecialSound ?
                ReZeroSounds.REZERO_SPECIAL_DEATH.get() : ReZeroSounds.REZERO_DEATH.get();

        // Play sound only to the dying player
        dyingPlayer.m_6330_(soundToPlay, SoundSource.MASTER, 1.0F, 1.0F);

        LOGGER.info("Player {} died - playing {} sound", dyingPlayer.m_7755_().getString(), playSpecialSound ? "special" : "normal");

        // If the special sound was chosen, mark player for special effect on respawn
        if (playSpecialSound && Config.enableSpecialDarknessEffect) {
            playersForSpecialEffect.add(dyingPlayer.m_20148_());
            LOGGER.info("Player {} marked for special darkness effect on respawn", dyingPlayer.m_7755_().getString());
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Check if this player should receive the special darkness effect
        if (playersForSpecialEffect.contains(player.m_20148_())) {
            // Apply darkness effect for dramatic effect
            MobEffectInstance darknessEffect = new MobEffectInstance(
                    MobEffects.f_216964_,
                    Config.darknessEffectDuration,
                    0,
                    false,
                    false,
                    true
            );
            player.m_7292_(darknessEffect);

            // Remove player from tracking set
            playersForSpecialEffect.remove(player.m_20148_());

            LOGGER.info("Applied special darkness effect to player {} for {} ticks",
                    player.m_7755_().getString(),
                    Config.darknessEffectDuration);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Remove player from special effect tracking when they log out
        playersForSpecialEffect.remove(event.getEntity().m_20148_());
    }
}
