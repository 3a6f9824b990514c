// Stand-in for Bukkit's ChatColor: the colour codes that chat text carries.
package org.bukkit;

/**
 * Only five colours here; Bukkit's ChatColor has more.
 */
public enum ChatColor {
	RED('c'), GOLD('6'), GREEN('a'), WHITE('f'), BLUE('9');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
