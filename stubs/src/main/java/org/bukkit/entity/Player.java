// Stand-in for Bukkit's Player: an online player with health, food, inventory and a place.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	public double health = 20;
	public int food = 20;
	public String displayName;
	public Location location, bedSpawn;
	public final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		super(name);
		this.displayName = name;
		this.location = location;
	}

	public double getMaxHealth() {
		return 20;
	}

	public void setHealth(double health) {
		// Any value is stored here, whereas Bukkit's setHealth rejects values outside 0 to the
		// maximum.
		this.health = health;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setBedSpawnLocation(Location bedSpawn) {
		this.bedSpawn = bedSpawn;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location to) {
		location = to;
		System.out.println(getName() + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
	}
}
