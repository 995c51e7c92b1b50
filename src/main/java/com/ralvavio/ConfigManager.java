/*
 * Checks the mod's common TOML file in the Forge config directory by plain text inspection before
 * the spec is registered. If the file is missing, it writes a commented default file. If the file
 * fails validation, it copies it to a timestamped backup and deletes it. Otherwise it leaves the
 * file as it is. Every IO or other failure is logged and swallowed, so mod loading goes on
 * whatever happens here.
 */
package com.ralvavio;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public class ConfigManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * This name must match the file Forge keeps for this mod's COMMON config, or every check runs
     * against a file nobody reads.
     */
    private static final String CONFIG_FILE_NAME = "rezeroreturnbydeath-common.toml";
    private static final String BACKUP_SUFFIX = ".backup";

    /**
     * A missing file is replaced at once by a written default. An invalid file is only backed up
     * and deleted, so the new file comes from the spec defaults.
     */
    public static void ensureConfigIntegrity() {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path configFile = configDir.resolve(CONFIG_FILE_NAME);

        try {
            // Ensure config directory exists
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
                LOGGER.info("Created config directory: {}", configDir);
            }

            // Check if config file exists and is valid
            if (!Files.exists(configFile)) {
                LOGGER.warn("Re:Zero config file not found, creating default config with comments");
                createDefaultConfigWithComments(configFile);
            } else if (!isConfigValid(configFile)) {
                backupAndRecreateConfig(configFile);
            } else {
                LOGGER.info("Re:Zero config file validated successfully");
            }

        } catch (Exception e) {
            LOGGER.error("Error ensuring config integrity", e);
        }
    }

    /**
     * Validity is a substring test on the raw text, not a TOML parse, and only four of the eight
     * keys are checked. A key that appears only inside a comment still counts. Any read error
     * makes the file count as invalid, which leads to backup and deletion.
     */
    private static boolean isConfigValid(Path configFile) {
        try {
            String content = Files.readString(configFile);

            // Check for required sections and key-value pairs
            String[] requiredKeys = {
                    "enableReZeroRespawn",
                    "specialSoundChance",
                    "playSoundToAllPlayers",
                    "enableSpecialDarknessEffect"
            };

            // Stops at the first missing key, so only that key is logged, even if several are
            // absent.
            for (String key : requiredKeys) {
                if (!content.contains(key)) {
                    LOGGER.warn("Config file missing required key: {}", key);
                    return false;
                }
            }

            // Basic syntax check - ensure it has proper TOML structure
            if (!content.contains("=") || content.trim().isEmpty()) {
                LOGGER.warn("Config file appears to be corrupted or empty");
                return false;
            }

            return true;

        } catch (IOException e) {
            LOGGER.error("Could not read config file for validation", e);
            return false;
        } catch (Exception e) {
            LOGGER.error("Config file validation failed", e);
            return false;
        }
    }

    /**
     * The backup name is the config name plus ".backup." and the current epoch milliseconds, so
     * each run keeps a separate copy. If the copy throws, control jumps to the catch before the
     * delete, and the original file stays.
     */
    private static void backupAndRecreateConfig(Path configFile) {
        try {
            // Create backup
            Path backupFile = configFile.getParent().resolve(
                    CONFIG_FILE_NAME + BACKUP_SUFFIX + "." + System.currentTimeMillis()
            );

            // REPLACE_EXISTING only matters if two backups are made within the same millisecond.
            Files.copy(configFile, backupFile, StandardCopyOption.REPLACE_EXISTING);
            LOGGER.info("Created backup of corrupted config: {}", backupFile.getFileName());

            // Delete corrupted config to force Forge to create a new one
            Files.delete(configFile);
            LOGGER.warn("Deleted corrupted config file. A new one will be created with default values on next mod load.");

        } catch (IOException e) {
            LOGGER.error("Failed to backup and recreate config file", e);
        }
    }

    /**
     * The text block's closing delimiter sits at the same indentation as the content, so each
     * written line starts at column zero. The file carries its own values, for example 0.15 for
     * specialSoundChance, rather than the spec's defaults.
     */
    public static void createDefaultConfigWithComments(Path configFile) {
        String defaultConfig = """
                # Re:Zero Return by Death Mod Configuration
                # This file contains settings for the Re:Zero respawn system
                
                # Enable Re:Zero respawn system with instant respawn and sound effects
                enableReZeroRespawn = true
                
                # Automatically enable doImmediateRespawn gamerule when the mod loads
                autoEnableImmediateRespawn = true
                
                # Chance (0.0 to 1.0) for the special death sound to play instead of the normal one
                # 0.15 = 15% chance for special sound + darkness effect
                # Range: 0.0 ~ 1.0
                specialSoundChance = 0.15
                
                # Whether to play the respawn sound to all players or just the one who died
                # true = All players in dimension hear death sounds (more dramatic for multiplayer)
                # false = Only the dying player hears their own death sound
                playSoundToAllPlayers = true
                
                # If true, each player hears their own random sound roll when someone dies
                # If false, all players hear the same sound based on the dying player's roll
                # Only applies when playSoundToAllPlayers = true
                perPlayerRandomSounds = false
                
                # Enable special darkness effect when the special death sound plays
                # Creates a dramatic "emerging from darkness" effect on respawn
                enableSpecialDarknessEffect = true
                
                # Duration of the darkness effect in ticks (20 ticks = 1 second)
                # Default: 60 ticks = 3 seconds for cinematic effect
                # Range: 20 ~ 200
                darknessEffectDuration = 60
                """;

        try {
            // With no open options, writeString creates the file or truncates an existing one
            // before writing, encoding the text as UTF-8.
            Files.writeString(configFile, defaultConfig);
            LOGGER.info("Created default Re:Zero config file with detailed comments");
        } catch (IOException e) {
            LOGGER.error("Failed to create default config file", e);
        }
    }
}
