// Stand-in for Bukkit's CommandSender: whoever types commands and is sent messages.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class CommandSender {

	final String name;
	public boolean op;
	public final List<String> messages = new ArrayList<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/*
	 * No permission is declared in plugin.yml, so every node defaults to operators.
	 */
	public boolean hasPermission(String node) {
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	public Server getServer() {
		return Bukkit.getServer();
	}
}
