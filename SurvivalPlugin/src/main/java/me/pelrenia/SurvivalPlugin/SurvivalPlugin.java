/*
 * Runs a survival game on a Bukkit server. On enable it reads two things from the config: the
 * block ids players may break, and a saved spawn point. It passes the block ids to an
 * EventListner, which it registers for server events. Admin commands set the spawn, start and stop
 * the game, add or re-add players, teleport players and list who is alive. The commands share the
 * Players name list, the Running flag and Spawn, and startgame refuses to run until Spawn has been
 * set.
 */
package me.pelrenia.SurvivalPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SurvivalPlugin extends JavaPlugin {

	/**
	 * Public flag that startgame sets and stopgame clears; addplayer, readdplayer and players
	 * check it before doing anything.
	 */
	public boolean Running = false;
	Logger log;
	EventListner Game;
	/*
	 * Names of the players taking part in the current game.
	 */
	ArrayList<String> Players = new ArrayList<String>();
	/**
	 * Null until a spawn is loaded from the config in onEnable or set with setspawn.
	 */
	Location Spawn;

	@Override
	public void onEnable() {

		log = this.getLogger();

		// Defaults are written to the file before it is re-read, so the allowedblocks key exists
		// when it is fetched below.
		this.LoadConfig();
		this.reloadConfig();

		List block = this.getConfig().getList("options.allowedblocks");

		// "none" is the fallback used when no spawn has been saved yet.
		String location = this.getConfig().getString("data.spawn", "none");

		if (location != "none") {
			// Uses the world/x/y/z format that setspawn writes, so "world/10.5/64.0/-3.5" splits
			// into a world name and three coordinates.
			String loc[] = location.split("/");
			for (String x : loc) {
				log.info(x);
			}

			// World, x, y, z
			Spawn = new Location(Bukkit.getServer().getWorld(loc[0]), Double.valueOf(loc[1]), Double.valueOf(loc[2]),
					Double.valueOf(loc[3]));
		}

		ArrayList<Integer> allowedblocks = new ArrayList<Integer>();
		/*
		 * None of these allowedblocks get updated dynamically..
		 */
		for (Object id : block) {

			try {
				// Each entry is cast to String and parsed; an entry such as "abc", or one that is
				// not a String, throws, gets logged and is skipped, while "106" becomes 106.
				allowedblocks.add(Integer.parseInt((String) id));
			} catch (Exception e) {
				log.info("Error in config, " + id + " is not a valid id !");
			}
		}

		Game = new EventListner(this, allowedblocks);

		Bukkit.getServer().getPluginManager().registerEvents(Game, this);

	}

	public void LoadConfig() {

		// Defaults are strings so they pass the String cast in onEnable.
		this.getConfig().addDefault("options.allowedblocks", new String[] { "106", "40", "39", "18" });
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (cmd.getName().equalsIgnoreCase("startgame")) {

			if (!sender.hasPermission("gamemanager.admin.game")) {
				sender.sendMessage("You dont have the permission to do that!");
				return true;
			}

			if (Spawn == null) {
				sender.sendMessage(ChatColor.RED + "Please define spawn first ! (/setspawn)");
				return true;
			}

			// In this API getOnlinePlayers returns an array, so a lone online player cannot start
			// a game.
			if (Bukkit.getServer().getOnlinePlayers().length <= 1) {
				sender.sendMessage(ChatColor.RED + "You need at least 2 players online to start a game !");
				return true;
			}
			Running = true;

			Bukkit.broadcastMessage(ChatColor.GOLD + "The Game has begun !");

			// Names from an earlier game are dropped, so only players online now start out alive.
			Players.clear();

			for (Player item : Bukkit.getServer().getOnlinePlayers()) {
				Players.add(item.getName());
				item.setHealth(item.getMaxHealth());
				item.setFoodLevel(20);
				item.getInventory().clear();
				item.getInventory().setArmorContents(null);
				// The bed spawn is pointed at the game spawn, so players respawn there.
				item.setBedSpawnLocation(Spawn);

				item.setDisplayName(ChatColor.GREEN + "[Alive]" + ChatColor.WHITE + item.getName());
			}

			Bukkit.broadcastMessage(ChatColor.GOLD
					+ "You may not destory any blocks except vines,leaves and mushrooms");

			return true;
		}

		else if (cmd.getName().equalsIgnoreCase("setspawn") && sender.isOp()) {

			if (!sender.hasPermission("gamemanager.admin.setspawn")) {
				sender.sendMessage("You dont have the permission to do that!");
				return true;
			}

			// Only x, y and z are saved with the world name; pitch and yaw are not kept.
			Spawn = sender.getServer().getPlayer(sender.getName()).getLocation();

			this.getConfig().set("data.spawn",
					Spawn.getWorld().getName() + "/" + Spawn.getX() + "/" + Spawn.getY() + "/" + Spawn.getZ());

			this.saveConfig();

			sender.sendMessage(ChatColor.GOLD + "Spawn has been set!");
			return true;

		} else if (cmd.getName().equalsIgnoreCase("readdplayer") && sender.isOp()) {
			if (!sender.hasPermission("gamemanager.admin.addplayer")) {
				sender.sendMessage("You dont have the permission to do that!");
				return true;
			}

			if (!Running) {
				sender.sendMessage(ChatColor.RED + "No game running at the moment !");
				return true;
			}

			if (args.length > 0) {

				// Names shorter than three characters are rejected before any lookup.
				if (args[0].length() < 3) {
					sender.sendMessage(ChatColor.RED + "The name parameter has to be atleast 3 characters.");
					return true;
				}

				Player play = Bukkit.getServer().getPlayer(args[0]);

				if (play != null) {

					// Unlike addplayer, this restores the name and [Alive] tag but leaves health,
					// food and inventory as they are.
					if (!Players.contains(play.getName())) {
						Players.add(play.getName());
						Bukkit.broadcastMessage(ChatColor.GOLD + play.getName() + " rejoined the game.");
						play.setDisplayName(ChatColor.GREEN + "[Alive]" + ChatColor.WHITE + play.getName());
					} else {
						sender.sendMessage(ChatColor.RED + play.getName() + " is already playing !");
					}

				} else {
					sender.sendMessage(ChatColor.RED + " Player not found !");
				}
				return true;

			} else {
				sender.sendMessage(ChatColor.RED + " Invalid usage !");
			}
			return true;
		}

		else if (cmd.getName().equalsIgnoreCase("addplayer") && sender.isOp()) {
			if (!sender.hasPermission("gamemanager.admin.addplayer")) {
				sender.sendMessage("You dont have the permission to do that!");
				return true;
			}

			if (!Running) {
				sender.sendMessage(ChatColor.RED + "No game running at the moment !");
				return true;
			}

			if (args.length > 0) {

				if (args[0].length() < 3) {
					sender.sendMessage(ChatColor.RED + "The name parameter has to be atleast 3 characters.");
					return true;
				}

				Player play = Bukkit.getServer().getPlayer(args[0]);

				if (play != null) {

					if (!Players.contains(play.getName())) {
						Players.add(play.getName());
						Bukkit.broadcastMessage(ChatColor.GOLD + play.getName() + " joined the game.");
						play.setDisplayName(ChatColor.GREEN + "[Alive]" + ChatColor.WHITE + play.getName());
						// A newly added player gets the same reset as players at startgame, except
						// that the bed spawn is not set.
						play.setHealth(play.getMaxHealth());
						play.setFoodLevel(20);
						play.getInventory().setArmorContents(null);
						play.getInventory().clear();
					} else {
						sender.sendMessage(ChatColor.RED + play.getName() + " is already playing !");
					}

				} else {
					sender.sendMessage(ChatColor.RED + " Player not found !");
				}
				return true;

			} else {
				sender.sendMessage(ChatColor.RED + " Invalid usage !");
			}
			return true;
		}

		else if (cmd.getName().equalsIgnoreCase("stopgame") && sender.isOp()) {

			if (!sender.hasPermission("gamemanager.admin.game")) {
				sender.sendMessage("You dont have the permission to do that!");
				return true;
			}

			// Only the flag is cleared; the Players list stays as it is until the next startgame
			// clears it.
			Running = false;

			Bukkit.broadcastMessage(ChatColor.GOLD + "The game has ended!");

			return true;
		}
		else if (cmd.getName().equalsIgnoreCase("tpg")) {

			if (!sender.hasPermission("gamemanager.admin.tpg")) {
				sender.sendMessage("You dont have the permission to do that!");
				return true;
			}

			if (args.length == 1) {

				Player play = Bukkit.getServer().getPlayer(args[0]); // Get the player in question.

				if (play != null) {
					// Moves the named player to the sender, so the sender must be an online
					// player.
					play.teleport(Bukkit.getServer().getPlayer(sender.getName()).getLocation());
					sender.sendMessage(ChatColor.GREEN + "Player teleported! ");
				} else {
					sender.sendMessage(ChatColor.RED + "Player not found!");
				}

			}
			return true;
		}

		else if (cmd.getName().equalsIgnoreCase("players")) {
			// No reply is sent while no game is running.
			if (!Running) {
				return true;
			}
			if (Players.size() == 0) {
				sender.sendMessage("No Players Alive!");
				return true;
			}
			String playersalive = "";
			String playersdead = "";

			// Only online players are listed: an online player who is not in Players counts as
			// dead, and a listed name whose player is offline shows in neither list. Each name is
			// followed by ", ".
			for (Player play : Bukkit.getServer().getOnlinePlayers()) {

				if (Players.contains(play.getName())) {
					playersalive += play.getName() + ", ";
				} else {
					playersdead += play.getName() + ", ";
				}
			}
			sender.sendMessage(ChatColor.BLUE + "Players Alive:");
			sender.sendMessage(ChatColor.GREEN + playersalive);
			sender.sendMessage(ChatColor.BLUE + "Dead Players: ");
			sender.sendMessage(ChatColor.RED + playersdead);
			return true;
		}

		// Reached for unmatched commands, and also when a non-op uses an op-only command; Bukkit
		// then shows the command's usage text.
		return false;

	}

}
