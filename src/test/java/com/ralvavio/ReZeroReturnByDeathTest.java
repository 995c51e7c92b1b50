/*
 * Loads the mod once for the class, on the client side, with a config file written first, then
 * posts Forge events on MinecraftForge.EVENT_BUS and reads what the stub players recorded. Each
 * test instance gets a fresh level holding Alice and Bob, but the mod's handlers, Config's static
 * fields and the config directory are shared by all cases, so a case that changes Config either
 * restores it or calls set first.
 */
package com.ralvavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

// Config's fields are read first, before the other cases set them
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReZeroReturnByDeathTest {
    /**
     * ModLoader loads a COMMON config from modId-common.toml, so this name must match the mod's id
     * for the file loadMod writes to be read.
     */
    private static final String CONFIG_FILE = "rezeroreturnbydeath-common.toml";
    /**
     * SoundEvent prints as its ResourceLocation, so these are how a list holding one sound prints.
     */
    private static final String SPECIAL = "[rezeroreturnbydeath:rezero_special_death]";
    private static final String NORMAL = "[rezeroreturnbydeath:rezero_death]";

    @TempDir
    static Path gameDir;

    private final ServerLevel level = new ServerLevel();
    /**
     * Initializers run in order, so level must come first or join would add to a null level; each
     * case gets new players.
     */
    private final ServerPlayer alice = join("Alice");
    private final ServerPlayer bob = join("Bob");

    // Loading twice would register the mod's handlers twice
    @BeforeAll
    static void loadMod() throws Exception {
        // Keys such as autoEnableImmediateRespawn are left out; on load ForgeConfigSpec gives them
        // their defaults and saves the completed file.
        Files.writeString(Files.createDirectories(gameDir.resolve("config")).resolve(CONFIG_FILE), """
                enableReZeroRespawn = true
                specialSoundChance = 1.0
                playSoundToAllPlayers = true
                enableSpecialDarknessEffect = true
                darknessEffectDuration = 100
                """);
        new Minecraft(new User("Alice"));
        ModLoader.load(Dist.CLIENT, gameDir);
    }

    @Test
    @Order(1)
    void configTakesTheFileValuesAndTheSpecDefaults() {
        assertEquals(1.0, Config.specialSoundChance);
        assertEquals(100, Config.darknessEffectDuration);
        // Neither key is in the file written by loadMod, so these are the spec's defaults.
        assertTrue(Config.autoEnableImmediateRespawn);
        assertFalse(Config.autoEnableKeepInventory);
    }

    @Test
    void configManagerKeepsAValidFileWritesAMissingOneAndBacksUpAnIncompleteOne() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve(CONFIG_FILE);
        String valid = Files.readString(file);
        ConfigManager.ensureConfigIntegrity();
        assertEquals(valid, Files.readString(file));

        Files.delete(file);
        ConfigManager.ensureConfigIntegrity();
        // 0.15 rather than loadMod's 1.0 shows the file was written anew, not restored.
        assertTrue(Files.readString(file).contains("\nspecialSoundChance = 0.15\n"));

        Files.writeString(file, "enableReZeroRespawn = true\n");
        // A one-key file counts as incomplete: it is moved, unchanged, to a name starting with the
        // file's name and .backup.
        ConfigManager.ensureConfigIntegrity();
        assertFalse(Files.exists(file));
        try (var files = Files.list(file.getParent())) {
            List<Path> backups = files.filter(f -> f.getFileName().toString().startsWith(CONFIG_FILE + ".backup.")).toList();
            assertEquals(1, backups.size());
            assertEquals("enableReZeroRespawn = true\n", Files.readString(backups.get(0)));
        }
    }

    @Test
    void soundEventsAreRegisteredUnderTheNamesOfSoundsJson() throws Exception {
        assertEquals(NORMAL, List.of(ReZeroSounds.REZERO_DEATH.get()).toString());
        assertEquals(SPECIAL, List.of(ReZeroSounds.REZERO_SPECIAL_DEATH.get()).toString());
        String sounds = new String(getClass().getResourceAsStream("/assets/rezeroreturnbydeath/sounds.json").readAllBytes());
        assertTrue(sounds.contains("\"rezero_death\"") && sounds.contains("\"rezero_special_death\""));
    }

    @Test
    void serverStartTurnsOnImmediateRespawnAndKeepInventoryOnlyWhenSet() {
        // Each start posts ServerStartingEvent to a new server whose stub rules all begin off.
        GameRules rules = start();
        assertTrue(rules.m_46170_(GameRules.f_46156_).m_46223_());
        assertFalse(rules.m_46170_(GameRules.f_46133_).m_46223_());
        Config.autoEnableKeepInventory = true;
        assertTrue(start().m_46170_(GameRules.f_46133_).m_46223_());
        Config.autoEnableKeepInventory = false;
    }

    @Test
    void deathSoundReachesThePlayersOfEachMode() {
        set(false, false, 1.0);
        // Only Alice hears: with playSoundToAllPlayers off, just the dying player hears, and
        // chance 1.0 gives the special sound.
        assertEquals(SPECIAL + " []", die(alice));
        set(true, false, 1.0);
        // With sound for all players, Bob's death reaches both; 1.0 again gives the special sound.
        assertEquals(SPECIAL + " " + SPECIAL, die(bob));
        set(true, true, 0.0);
        // Per-player rolls at chance 0.0 give each player the normal sound.
        assertEquals(NORMAL + " " + NORMAL, die(alice));

        Config.enableReZeroRespawn = false;
        assertEquals("[] []", die(alice));
        Config.enableReZeroRespawn = true;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(new LivingEntity()));
        assertEquals("[] []", alice.sounds + " " + bob.sounds);
    }

    @Test
    void respawnBringsDarknessOnceAfterTheSpecialSoundOnly() {
        // In each mode a special death brings darkness for the file's 100 ticks on the first
        // respawn and none on a second.
        for (boolean[] mode : new boolean[][] {{false, false}, {true, false}, {true, true}}) {
            set(mode[0], mode[1], 1.0);
            die(alice);
            assertEquals("[minecraft:darkness for 100 ticks]", respawn(alice).effects.toString());
            assertEquals("[]", respawn(alice).effects.toString());
        }
        set(true, false, 0.0);
        die(alice);
        assertEquals("[]", respawn(alice).effects.toString());
        set(true, false, 1.0);
        // With the darkness flag off, even a special death brings none.
        Config.enableSpecialDarknessEffect = false;
        die(alice);
        assertEquals("[]", respawn(alice).effects.toString());
    }

    @Test
    void playerWhoLeavesBeforeRespawningGetsNoDarknessWhenBack() {
        set(true, false, 1.0);
        die(alice);
        // Leaving between death and respawn must drop the pending darkness.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(alice));
        assertEquals("[]", respawn(alice).effects.toString());
    }

    private ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, name, UUID.randomUUID());
        level.m_6907_().add(player);
        return player;
    }

    private static GameRules start() {
        MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server.m_129900_();
    }

    private static void set(boolean playSoundToAllPlayers, boolean perPlayerRandomSounds, double specialSoundChance) {
        // Also turns both enable flags back on, undoing cases that switched them off.
        Config.enableReZeroRespawn = true;
        Config.enableSpecialDarknessEffect = true;
        Config.playSoundToAllPlayers = playSoundToAllPlayers;
        Config.perPlayerRandomSounds = perPlayerRandomSounds;
        Config.specialSoundChance = specialSoundChance;
    }

    // What Alice and Bob hear of this death
    private String die(ServerPlayer player) {
        // Cleared first so the result holds only this death: Alice's list, then Bob's.
        alice.sounds.clear();
        bob.sounds.clear();
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        return alice.sounds + " " + bob.sounds;
    }

    private ServerPlayer respawn(ServerPlayer player) {
        // A new player with the dead one's name and UUID, not put in the level; its effects show
        // only this respawn's.
        ServerPlayer respawned = new ServerPlayer(level, player.m_7755_().getString(), player.m_20148_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
        return respawned;
    }
}
