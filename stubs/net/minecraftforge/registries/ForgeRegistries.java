// Stand-in for Forge's ForgeRegistries: the name of the sound event registry.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistries {
    /**
     * Forge holds the registry itself here, not its name.
     */
    public static final ResourceLocation SOUND_EVENTS = ResourceLocation.fromNamespaceAndPath("minecraft", "sound_event");
}
