// Stand-in for Bukkit's JavaPlugin, with the loader that starts a plugin from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	Logger logger;
	File dataFolder;
	FileConfiguration config;
	Map<String, Map<String, String>> commands;

	/*
	 * Reads plugin.yml through the loader, creates the main class it names, hands
	 * it its logger and its data folder under the plugins folder, and enables it.
	 */
	public static JavaPlugin load(ClassLoader loader, File plugins) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.logger = Logger.getLogger(name);
		plugin.dataFolder = new File(plugins, name);
		plugin.commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin.onEnable();
		return plugin;
	}

	/*
	 * Runs a command that plugin.yml declares; when onCommand returns false the sender is sent its usage.
	 */
	public void perform(CommandSender sender, String label, String[] args) {
		Map<String, String> command = commands.get(label.toLowerCase());
		if (command != null && !onCommand(sender, new Command(label.toLowerCase()), label, args)) {
			// Unlike Bukkit, the usage is sent as written, without replacing <command> with the
			// label.
			sender.sendMessage(command.get("usage"));
		}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		getConfig().save();
	}
}
