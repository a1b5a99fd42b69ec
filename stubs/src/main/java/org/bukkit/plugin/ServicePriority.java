// Stand-in for org.bukkit.plugin.ServicePriority (Spigot API 1.20.1).
package org.bukkit.plugin;

public enum ServicePriority {
    Highest
}
