/*
 * Cancels item drops for any player who belongs to a game, so they cannot throw away their game
 * items.
 */
package org.me.leo_s.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.me.leo_s.main;

public class DropItems implements Listener {

    public DropItems() {
    }

    @EventHandler
    public void playerDropItems(PlayerDropItemEvent event) {
        final Player player = event.getPlayer();

        if (main.getGameByPlayer(player.getName()) == null)
            return;

        event.setCancelled(true);
    }
}
