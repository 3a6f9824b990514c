// Stand-in for Bukkit's PlayerInventory: what a player carries and wears.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {

	public final List<Object> contents = new ArrayList<Object>();
	public Object[] armor = new Object[4];

	public void clear() {
		contents.clear();
	}

	public void setArmorContents(Object[] items) {
		armor = items == null ? new Object[4] : items;
	}
}
