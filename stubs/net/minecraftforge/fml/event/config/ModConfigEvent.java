// Stand-in for Forge's ModConfigEvent: a config was loaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

/**
 * Forge posts a Loading or Reloading subclass carrying getConfig; this has neither.
 */
public class ModConfigEvent extends Event {
}
