// Stand-in for org.bukkit.OfflinePlayer (Spigot API 1.20.1).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();
}
