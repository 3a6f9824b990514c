// Stand-in for Bukkit's PluginManager: registers listeners and calls their handlers with events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/*
	 * Calls each @EventHandler whose parameter fits the event, in priority order.
	 */
	public void callEvent(Object event) throws Exception {
		List<Object[]> calls = new ArrayList<Object[]>();
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				// Unlike Bukkit, this ignores ignoreCancelled, so cancelled events reach every
				// handler.
				if (handler != null && method.getParameterTypes()[0].isInstance(event)) {
					calls.add(new Object[] { handler.priority(), method, listener });
				}
			}
		}
		calls.sort((a, b) -> ((EventPriority) a[0]).compareTo((EventPriority) b[0]));
		for (Object[] call : calls) {
			((Method) call[1]).invoke(call[2], event);
		}
	}
}
