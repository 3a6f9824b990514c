// Stand-in for Bukkit's EntityType.
package org.bukkit.entity;

/**
 * Only PLAYER; Bukkit has many types.
 */
public enum EntityType {
	PLAYER
}
