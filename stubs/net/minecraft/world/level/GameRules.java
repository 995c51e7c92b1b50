// Stand-in for Minecraft 1.20.1's GameRules: boolean rules, off until set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    /**
     * Plain strings, where Minecraft's rule keys are GameRules.Key objects.
     */
    public static final String f_46156_ = "doImmediateRespawn";
    public static final String f_46133_ = "keepInventory";
    private final Map<String, BooleanValue> rules = new HashMap<>();

    public BooleanValue m_46170_(String key) {
        return rules.computeIfAbsent(key, BooleanValue::new);
    }

    public static class BooleanValue {
        private final String name;
        private boolean value;

        BooleanValue(String name) {
            this.name = name;
        }

        public boolean m_46223_() {
            return value;
        }

        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
            System.out.println("Gamerule " + name + " is now set to: " + value);
        }
    }
}
