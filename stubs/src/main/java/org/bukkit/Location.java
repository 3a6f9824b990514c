// Stand-in for Bukkit's Location: a point in a world.
package org.bukkit;

/**
 * There is no equals here, unlike Bukkit's Location, so points match only when they are the same
 * object.
 */
public class Location {

	final World world;
	final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
