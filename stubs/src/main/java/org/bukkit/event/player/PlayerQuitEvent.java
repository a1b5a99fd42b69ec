// Stand-in for org.bukkit.event.player.PlayerQuitEvent (Spigot API 1.20.1).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player who) {
        super(who);
    }
}
