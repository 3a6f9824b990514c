// Stand-in for Bukkit's EntityDeathEvent: an entity of some type dies.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;

public class EntityDeathEvent {

	final Object entity;
	final EntityType type;

	/**
	 * The type is passed separately, while Bukkit takes it from the entity.
	 */
	public EntityDeathEvent(Object entity, EntityType type) {
		this.entity = entity;
		this.type = type;
	}

	public Object getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return type;
	}
}
