// Stand-in for Forge's RegisterEvent: the registries are open for the mods' objects.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's event, this stub carries no registry key.
 */
public class RegisterEvent extends Event {
}
