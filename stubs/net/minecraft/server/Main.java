// Stand-in for the game's start: loads the mods, starts a server with one level and reads commands from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        String username = null;
        // Unlike the game's own start, reads only --gameDir and --username, each with the
        // following argument, and skips any other.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            } else if (args[i].equals("--username")) {
                username = args[i + 1];
            }
        }
        if (username != null) {
            new Minecraft(new User(username));
        }
        ModLoader.load(username != null ? Dist.CLIENT : Dist.DEDICATED_SERVER, gameDir);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));

        Map<String, ServerPlayer> players = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            String command = words.length == 2 ? words[0] : "";
            ServerPlayer player = words.length == 2 ? players.get(words[1]) : null;
            if (command.equals("join") && player == null) {
                // An offline player's UUID, as the game makes it
                player = new ServerPlayer(level, words[1], UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)));
                players.put(words[1], player);
                level.m_6907_().add(player);
                System.out.println(words[1] + " joined the game");
            } else if (!command.matches("kill|respawn|leave")) {
                System.out.println("Unknown command: " + line);
            } else if (player == null) {
                System.out.println("No player was found: " + words[1]);
            } else if (command.equals("kill")) {
                MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
            } else if (command.equals("respawn")) {
                ServerPlayer respawned = new ServerPlayer(level, words[1], player.m_20148_());
                level.m_6907_().set(level.m_6907_().indexOf(player), respawned);
                players.put(words[1], respawned);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
            } else {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                level.m_6907_().remove(player);
                players.remove(words[1]);
                System.out.println(words[1] + " left the game");
            }
        }
    }
}
