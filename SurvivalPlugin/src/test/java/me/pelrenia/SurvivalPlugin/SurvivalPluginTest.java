/*
 * Drives the survival-game plugin end to end: each test builds a stub server, loads the plugin
 * with a temporary folder as the plugins folder, and feeds it typed actions such as joins, ops,
 * commands, quits and deaths. start sets the shared server and plugin fields, so start, or game,
 * must run before the other helpers. Assertions read stub player fields, the messages each player
 * was sent, the plugin's Running, Players and Spawn fields, and the config.yml the plugin writes.
 */
package me.pelrenia.SurvivalPlugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SurvivalPluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	SurvivalPlugin plugin;

	/**
	 * A new Server replaces the static one that Bukkit hands out. Loading runs onEnable, which
	 * writes config.yml, before any action line is played.
	 */
	SurvivalPlugin start(String... lines) throws Exception {
		server = new Server();
		// The temporary root is the plugins folder, so the data folder that config() points at is
		// root/SurvivalPlugin when plugin.yml names the plugin SurvivalPlugin.
		plugin = (SurvivalPlugin) server.load(getClass().getClassLoader(), folder.getRoot());
		play(lines);
		return plugin;
	}

	void play(String... lines) throws Exception {
		for (String line : lines) {
			server.play(line);
		}
	}

	/*
	 * A game of Alice (an op, at the spawn) and the players named.
	 */
	void game(String... others) throws Exception {
		// Starting needs a spawn and at least two players online, so calling game with no names
		// would only get the two-player refusal.
		start("join Alice 10 64 5", "op Alice", "Alice /setspawn");
		for (String name : others) {
			play("join " + name + " 0 64 0");
		}
		play("Alice /startgame");
	}

	Player player(String name) {
		return server.getPlayer(name);
	}

	String heard(String name) {
		return String.join("\n", player(name).messages);
	}

	File config() {
		return new File(folder.getRoot(), "SurvivalPlugin/config.yml");
	}

	/**
	 * The event goes straight to the plugin manager, skipping Server.play's break action and its
	 * printout. The result is true when no handler cancelled the event.
	 */
	boolean breaks(String name, int id) throws Exception {
		BlockBreakEvent event = new BlockBreakEvent(new Block(id), player(name));
		server.getPluginManager().callEvent(event);
		return !event.cancelled;
	}

	@Test
	public void enableWritesTheDefaultAllowedBlocks() throws Exception {
		start();
		String text = new String(Files.readAllBytes(config().toPath()));
		assertTrue(text, text.contains("allowedblocks:\n  - '106'\n  - '40'\n  - '39'\n  - '18'\n"));
	}

	@Test
	public void enableReadsIdsAndSpawnFromConfig() throws Exception {
		// The options.allowedblocks path is already present here, so the defaults are not merged
		// in. The list keeps only 'x1' and '1', which is why 106 is refused below.
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), "options:\n  allowedblocks: ['x1', '1']\ndata:\n  spawn: world/1.0/2.0/3.0\n".getBytes());
		List<String> log = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// The plugin's logger is the global one named after it. The handler must be attached
		// before start to catch the error logged during enabling, and removed afterwards so it
		// does not stay on that logger into later tests.
		Logger.getLogger("SurvivalPlugin").addHandler(handler);
		// No /setspawn is typed, yet the game starts, because the spawn came from config.
		start("join Alice 10 64 5", "join Bob 0 64 0", "op Alice", "Alice /startgame");
		Logger.getLogger("SurvivalPlugin").removeHandler(handler);
		assertTrue(log.contains("Error in config, x1 is not a valid id !"));
		assertEquals(Arrays.asList(1.0, 2.0, 3.0), Arrays.asList(plugin.Spawn.getX(), plugin.Spawn.getY(), plugin.Spawn.getZ()));
		assertTrue(plugin.Running);
		assertTrue(breaks("Bob", 1));
		assertFalse(breaks("Bob", 106));
	}

	@Test
	public void setSpawnSavesThePlayersPosition() throws Exception {
		start("join Alice 10 64 5", "op Alice", "Alice /setspawn");
		assertTrue(heard("Alice").contains("Spawn has been set!"));
		// Alice stands at 10 64 5, so the spawn is saved as world/10.0/64.0/5.0, the form the
		// previous test reads back.
		assertTrue(new String(Files.readAllBytes(config().toPath())).contains("spawn: world/10.0/64.0/5.0"));
	}

	@Test
	public void startGameResetsEveryOnlinePlayer() throws Exception {
		start("join Alice 10 64 5", "op Alice", "Alice /setspawn", "join Bob 0 64 0");
		Player bob = player("Bob");
		bob.health = 3;
		bob.food = 4;
		bob.inventory.contents.add("dirt");
		bob.inventory.armor = new Object[] { "helmet" };
		play("Alice /startgame");
		assertTrue(plugin.Running);
		assertEquals(Arrays.asList("Alice", "Bob"), plugin.Players);
		assertEquals(20, bob.health, 0);
		assertEquals(20, bob.food);
		assertTrue(bob.inventory.contents.isEmpty());
		assertArrayEquals(new Object[4], bob.inventory.armor);
		// Location defines no equals of its own, so this holds only if the bed spawn is the very
		// object held in Spawn.
		assertEquals(plugin.Spawn, bob.bedSpawn);
		assertTrue(bob.displayName.endsWith("[Alive]\u00a7fBob"));
		assertTrue(heard("Bob").contains("The Game has begun !"));
		assertTrue(heard("Bob").contains("except vines,leaves and mushrooms"));
	}

	@Test
	public void addPlayerJoinsThemReset() throws Exception {
		game("Bob");
		play("join Carol 0 64 0");
		player("Carol").health = 3;
		// The argument car is three letters, the shortest accepted, and resolves to Carol by
		// case-insensitive prefix matching.
		play("Alice /addplayer car");
		assertTrue(plugin.Players.contains("Carol"));
		assertEquals(20, player("Carol").health, 0);
		assertTrue(heard("Bob").contains("Carol joined the game."));
	}

	@Test
	public void readdPlayerBringsThemBackAsTheyAre() throws Exception {
		game("Bob", "Carol");
		play("die Carol");
		// Her health is lowered after her death, so the next lines show that readdplayer leaves it
		// at 3, where addplayer resets it to 20.
		player("Carol").health = 3;
		play("Alice /readdplayer Carol");
		assertTrue(plugin.Players.contains("Carol"));
		assertEquals(3, player("Carol").health, 0);
		assertTrue(player("Carol").displayName.contains("[Alive]"));
		assertTrue(heard("Bob").contains("Carol rejoined the game."));
	}

	@Test
	public void stopGameEndsIt() throws Exception {
		game("Bob");
		play("Alice /stopgame");
		assertFalse(plugin.Running);
		assertTrue(heard("Bob").contains("The game has ended!"));
	}

	@Test
	public void playersListsTheAliveAndTheDead() throws Exception {
		game("Bob", "Carol");
		play("die Carol", "Bob /players");
		// Each name is followed by a comma and a space, the last name too.
		assertTrue(heard("Bob").contains("Players Alive:\n\u00a7aAlice, Bob, \n\u00a79Dead Players: \n\u00a7cCarol, "));
		// Dave joins mid-game and is not a player. Alice quitting leaves Bob alone, so Bob wins
		// and the game ends.
		play("join Dave 0 64 0", "quit Alice", "Dave /players");
		assertTrue(heard("Dave").endsWith("Bob has won the game!"));
		// Forcing a running game with an empty list reaches the No Players Alive! reply.
		plugin.Running = true;
		plugin.Players.clear();
		play("Dave /players");
		assertTrue(heard("Dave").endsWith("No Players Alive!"));
	}

	@Test
	public void tpgBringsThePlayerToTheSender() throws Exception {
		// Bob is not an op and is refused. Alice then pulls Bob by the prefix bo, so his x becomes
		// her 10, and Zed matches no one.
		start("join Alice 10 64 5", "join Bob 0 64 0", "Bob /tpg ali", "op Alice", "Alice /tpg bo", "Alice /tpg Zed");
		assertTrue(heard("Bob").endsWith("You dont have the permission to do that!"));
		assertEquals(10, player("Bob").location.getX(), 0);
		assertTrue(heard("Alice").endsWith("Player teleported! \n\u00a7cPlayer not found!"));
	}

	@Test
	public void quitDropsThePlayer() throws Exception {
		game("Bob", "Carol");
		play("quit Carol");
		assertEquals(Arrays.asList("Alice", "Bob"), plugin.Players);
		assertTrue(heard("Bob").contains("Carol  quit and is no longer in the game!"));
		play("quit Bob");
		assertTrue(player("Alice").displayName.contains("[Winner]"));
		assertTrue(heard("Alice").endsWith("Bob  quit and is no longer in the game!\n\u00a76Alice has won the game!"));
		assertFalse(plugin.Running);
	}

	@Test
	public void lastDeathNamesTheWinner() throws Exception {
		game("Bob");
		// Dave joined after the start, so his death leaves his display name untagged and the game
		// keeps running.
		play("join Dave 0 64 0", "die Dave");
		assertEquals("Dave", player("Dave").displayName);
		play("die Bob");
		assertTrue(player("Bob").displayName.contains("[Dead]"));
		assertTrue(player("Alice").displayName.contains("[Winner]"));
		assertTrue(heard("Dave").contains("Bob  died and is no longer in the game!\n\u00a76Alice has won the game!"));
		// Compared by identity as above: Dave ends on the Spawn object itself.
		assertEquals(plugin.Spawn, player("Dave").location);
		assertFalse(plugin.Running);
		play("die Alice");
		assertTrue(player("Alice").displayName.contains("[Winner]"));
	}

	@Test
	public void onlyAllowedBlocksBreakDuringAGame() throws Exception {
		game("Bob");
		assertTrue(breaks("Bob", 106));
		assertTrue(breaks("Bob", 18));
		assertFalse(breaks("Bob", 1));
		assertTrue(heard("Bob").endsWith("You may not destroy this block !"));
		play("Alice /stopgame");
		assertTrue(breaks("Bob", 1));
	}

	@Test
	public void commandsRefuse() throws Exception {
		// In order: startgame without a spawn, startgame with one player online, then non-op Bob's
		// startgame and setspawn. The last refusal is followed by the usage line that perform
		// sends when onCommand returns false.
		start("join Alice 10 64 5", "op Alice", "Alice /startgame", "Alice /setspawn", "Alice /startgame", "join Bob 0 64 0", "Bob /startgame",
				"Bob /setspawn");
		assertTrue(heard("Alice").contains("Please define spawn first ! (/setspawn)\n"));
		assertTrue(heard("Alice").contains("You need at least 2 players online to start a game !"));
		assertTrue(heard("Bob").endsWith("You dont have the permission to do that!\n/setspawn"));
		for (String command : new String[] { "addplayer", "readdplayer" }) {
			// Clearing lets the contains check below see only this round's messages.
			player("Alice").messages.clear();
			// With the game stopped the command is refused. startgame then puts both Alice and Bob
			// in the game.
			play("Alice /stopgame", "Alice /" + command + " Bob", "Alice /startgame");
			// Bo is too short, Zed matches no one, Bob is already playing, and a bare command is
			// invalid usage.
			play("Alice /" + command + " Bo", "Alice /" + command + " Zed", "Alice /" + command + " Bob", "Alice /" + command);
			// A colour code is a section sign plus one character; stripping them lets the text
			// compare plainly.
			String said = heard("Alice").replaceAll("\u00a7.", "");
			assertTrue(said, said.contains("No game running at the moment !"));
			assertTrue(said, said.endsWith("atleast 3 characters.\n Player not found !\nBob is already playing !\n Invalid usage !"));
		}
	}
}
