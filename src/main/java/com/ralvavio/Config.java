/*
 * Defines eight settings through a Forge config spec and copies their current values into public
 * static fields whenever this mod's config event fires. The typed spec entries stay private, and
 * other classes read only the plain fields. Until onLoad first runs, those fields hold Java
 * defaults (false, 0.0, 0), not the spec defaults. Because onLoad listens for the parent
 * ModConfigEvent type, subclass events such as a reload also refresh the fields.
 */
package com.ralvavio;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = rezeroreturnbydeath.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Each define call appends to this builder in declaration order, and SPEC is built from it
     * further down. Any entry declared after SPEC would be missing from the spec and would fail
     * when read.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // Re:Zero specific configurations
    private static final ForgeConfigSpec.BooleanValue ENABLE_REZERO_RESPAWN = BUILDER
            .comment("Enable Re:Zero respawn system with instant respawn and sound effects")
            .define("enableReZeroRespawn", true);

    private static final ForgeConfigSpec.BooleanValue AUTO_ENABLE_IMMEDIATE_RESPAWN = BUILDER
            .comment("Automatically enable doImmediateRespawn gamerule when the mod loads")
            .define("autoEnableImmediateRespawn", true);

    private static final ForgeConfigSpec.BooleanValue AUTO_ENABLE_KEEP_INVENTORY = BUILDER
            .comment("Automatically enable keepInventory gamerule when the mod loads (Re:Zero style - keep items on death)")
            .define("autoEnableKeepInventory", false);

    /**
     * The handler rolls Random.nextDouble(), which lies in [0, 1), and plays the special sound
     * when the roll is below this value. So 0.0 never triggers it, 1.0 always does, and the
     * default 0.01 gives about one death in a hundred.
     */
    private static final ForgeConfigSpec.DoubleValue SPECIAL_SOUND_CHANCE = BUILDER
            .comment("Chance (0.0 to 1.0) for the special death sound to play instead of the normal one")
            .defineInRange("specialSoundChance", 0.01, 0.0, 1.0);

    private static final ForgeConfigSpec.BooleanValue PLAY_SOUND_TO_ALL_PLAYERS = BUILDER
            .comment("Whether to play the respawn sound to all players or just the one who died")
            .define("playSoundToAllPlayers", true);

    private static final ForgeConfigSpec.BooleanValue PER_PLAYER_RANDOM_SOUNDS = BUILDER
            .comment("If true, each player hears their own random sound roll. If false, all players hear the same sound based on the dying player's roll")
            .define("perPlayerRandomSounds", false);

    private static final ForgeConfigSpec.BooleanValue ENABLE_SPECIAL_DARKNESS_EFFECT = BUILDER
            .comment("Enable special darkness effect when the special death sound plays")
            .define("enableSpecialDarknessEffect", true);

    /**
     * The bounds 20 to 200 ticks equal 1 to 10 seconds, and the default 60 equals 3 seconds.
     */
    private static final ForgeConfigSpec.IntValue DARKNESS_EFFECT_DURATION = BUILDER
            .comment("Duration of the darkness effect in ticks (20 ticks = 1 second)")
            .defineInRange("darknessEffectDuration", 60, 20, 200);

    /**
     * The mod constructor registers this as the COMMON config, so Forge loads the file and then
     * fires the event handled by onLoad.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    // Config values that other classes can access
    public static boolean enableReZeroRespawn;
    /**
     * These mirrors are written only by onLoad, and the event handlers read them on each call.
     */
    public static boolean autoEnableImmediateRespawn;
    public static boolean autoEnableKeepInventory;
    public static double specialSoundChance;
    public static boolean playSoundToAllPlayers;
    public static boolean perPlayerRandomSounds;
    public static boolean enableSpecialDarknessEffect;
    public static int darknessEffectDuration;

    /**
     * Reads every spec entry and stores it in its static mirror. If a new setting is added, it
     * also needs a line here, or its field keeps its Java default.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event)
    {
        enableReZeroRespawn = ENABLE_REZERO_RESPAWN.get();
        autoEnableImmediateRespawn = AUTO_ENABLE_IMMEDIATE_RESPAWN.get();
        autoEnableKeepInventory = AUTO_ENABLE_KEEP_INVENTORY.get();
        specialSoundChance = SPECIAL_SOUND_CHANCE.get();
        playSoundToAllPlayers = PLAY_SOUND_TO_ALL_PLAYERS.get();
        perPlayerRandomSounds = PER_PLAYER_RANDOM_SOUNDS.get();
        enableSpecialDarknessEffect = ENABLE_SPECIAL_DARKNESS_EFFECT.get();
        darknessEffectDuration = DARKNESS_EFFECT_DURATION.get();
    }
}
