package com.ralvavio;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(rezeroreturnbydeath.MODID)
public class rezeroreturnbydeath
{
    // Define mod id in a common place for everything to reference
    public static final String MODID = "rezeroreturnbydeath";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Order matters here. The integrity check runs before registerConfig, so a file it rewrote or
     * deleted is the one Forge loads.
     */
    public rezeroreturnbydeath(FMLJavaModLoadingContext context)
    {
        IEventBus modEventBus = context.getModEventBus();

        // Ensure config integrity before anything else
        ConfigManager.ensureConfigIntegrity();

        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register Re:Zero sound events
        ReZeroSounds.register(modEventBus);

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);

        // Register our config spec so that FML can create and load the config file for us
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        LOGGER.info("Re:Zero Return by Death mod loading...");
        LOGGER.info("\"I will definitely... save everyone!\" - Natsuki Subaru");

        // Log mod configuration on startup
        LOGGER.info("Re:Zero Configuration loaded:");
        // Scales the fraction to a percentage. The spec default 0.01 logs as 1.0.
        LOGGER.info("  - Special Sound Chance: {}%", Config.specialSoundChance * 100);
        LOGGER.info("  - Play Sound to All Players: {}", Config.playSoundToAllPlayers);
        LOGGER.info("  - Per-Player Random Sounds: {}", Config.perPlayerRandomSounds);
        LOGGER.info("  - Special Darkness Effect: {}", Config.enableSpecialDarknessEffect);
        LOGGER.info("  - Auto-enable Immediate Respawn: {}", Config.autoEnableImmediateRespawn);
        LOGGER.info("  - Auto-enable Keep Inventory: {}", Config.autoEnableKeepInventory);
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        LOGGER.info("Re:Zero Return by Death system initializing on server...");

        // This only logs. The branching mirrors the one that picks the sound path on each death.
        if (Config.playSoundToAllPlayers) {
            if (Config.perPlayerRandomSounds) {
                LOGGER.info("Multiplayer Mode: Each player hears their own random Re:Zero sound");
            } else {
                LOGGER.info("Multiplayer Mode: All players hear the same Re:Zero sound per death");
            }
        } else {
            LOGGER.info("Single-Player Mode: Only dying players hear their own Re:Zero sounds");
        }
    }

    // You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            LOGGER.info("Re:Zero Return by Death client setup complete");
            LOGGER.info("Player: {}", Minecraft.m_91087_().m_91094_().m_92546_());
        }
    }
}
