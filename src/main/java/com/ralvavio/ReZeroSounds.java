/*
 * Declares a deferred registry of two sound events under the mod id. Entries are only suppliers
 * until register attaches the registry to the mod event bus. After that, their get() calls
 * resolve, and the death handler calls get() when a player dies.
 */
package com.ralvavio;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ReZeroSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, rezeroreturnbydeath.MODID);

    // Regular Re:Zero death sound (when you die)
    public static final RegistryObject<SoundEvent> REZERO_DEATH = registerSoundEvent("rezero_death");

    // Special dramatic sound with rare chance to play
    public static final RegistryObject<SoundEvent> REZERO_SPECIAL_DEATH = registerSoundEvent("rezero_special_death");

    /**
     * Builds the id as namespace plus name. For example, "rezero_death" becomes
     * rezeroreturnbydeath:rezero_death, which is passed to SoundEvent.m_262824_.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(rezeroreturnbydeath.MODID, name)));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
