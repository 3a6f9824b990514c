// Stand-in for Bukkit's EventPriority: handlers run in this order.
package org.bukkit.event;

/**
 * Only two of Bukkit's six priorities.
 */
public enum EventPriority {
	NORMAL, HIGH
}
