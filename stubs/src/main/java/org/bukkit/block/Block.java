// Stand-in for Bukkit's Block: a block of a numeric type id.
package org.bukkit.block;

public class Block {

	final int typeId;

	public Block(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}
}
