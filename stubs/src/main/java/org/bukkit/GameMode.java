// Stand-in for org.bukkit.GameMode (Spigot API 1.20.1).
package org.bukkit;

public enum GameMode {
    SURVIVAL,
    SPECTATOR
}
