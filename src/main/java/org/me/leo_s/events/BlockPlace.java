/*
 * Cancels every block placement by a player who belongs to a game and leaves placements outside
 * games alone.
 */
package org.me.leo_s.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.main;

public class BlockPlace implements Listener {

    public BlockPlace() {
    }

    @EventHandler
    public void blockPlace(BlockPlaceEvent event) {
        final Player player = event.getPlayer();
        final Game game = main.getGameByPlayer(player.getName());

        // No game for this player means the placement proceeds normally.
        if (game == null) return;

        event.setCancelled(true);
    }
}
