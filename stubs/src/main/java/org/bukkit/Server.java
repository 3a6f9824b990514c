// Stand-in for Bukkit's Server: one world, the players online, and a console that
// loads a plugin jar and plays typed actions through it, one a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	final World world = new World("world");
	final List<Player> online = new ArrayList<Player>();
	final PluginManager pluginManager = new PluginManager();
	JavaPlugin plugin;

	public Server() {
		// Each new Server overwrites the static server here, while Bukkit.setServer throws once a
		// server is already set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.play(line);
			} catch (Exception e) {
				System.out.println(line + ": " + e);
			}
		}
	}

	public JavaPlugin load(ClassLoader loader, File plugins) throws Exception {
		return plugin = JavaPlugin.load(loader, plugins);
	}

	/*
	 * join NAME X Y Z, op NAME, NAME /command args, quit NAME, die NAME or break NAME ID.
	 */
	public void play(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words.length < 2) {
			return;
		}
		if (words[1].startsWith("/")) {
			plugin.perform(getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			return;
		}
		Player player = getPlayer(words[1]);
		switch (words[0]) {
		case "join":
			online.add(new Player(words[1], new Location(world, Double.valueOf(words[2]), Double.valueOf(words[3]), Double.valueOf(words[4]))));
			break;
		case "op":
			player.op = true;
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player));
			online.remove(player);
			break;
		case "die":
			pluginManager.callEvent(new EntityDeathEvent(player, EntityType.PLAYER));
			if (player.bedSpawn != null) {
				player.teleport(player.bedSpawn);
			}
			break;
		case "break":
			BlockBreakEvent event = new BlockBreakEvent(new Block(Integer.parseInt(words[2])), player);
			pluginManager.callEvent(event);
			System.out.println(player.getName() + (event.cancelled ? " was stopped breaking " : " broke ") + words[2]);
			break;
		default:
			System.out.println("Unknown action: " + line);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player[] getOnlinePlayers() {
		return online.toArray(new Player[0]);
	}

	/*
	 * The online player whose name starts with the given text, ignoring case.
	 */
	public Player getPlayer(String name) {
		// The first prefix match in join order wins here, whereas Bukkit's getPlayer prefers the
		// match whose name length is closest.
		for (Player player : online) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}
}
