// Stand-in for org.bukkit.entity.Player (Spigot API 1.20.1).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {
    Server getServer();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
