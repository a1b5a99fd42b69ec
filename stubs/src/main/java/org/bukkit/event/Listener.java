// Stand-in for org.bukkit.event.Listener (Spigot API 1.20.1).
package org.bukkit.event;

public interface Listener {
}
