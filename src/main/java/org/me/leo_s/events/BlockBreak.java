/*
 * Cancels every block break made by a player who belongs to a game, and leaves breaks by anyone
 * else untouched.
 */
package org.me.leo_s.events;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.main;

public class BlockBreak implements Listener {

    public static HashMap<Player, Integer> timer_ = new HashMap<>();

    public BlockBreak() {
    }

    @EventHandler
    public void blockBreak(BlockBreakEvent event) {
        final Player player = event.getPlayer();
        final Game game = main.getGameByPlayer(player.getName());

        // A null game means the player is in no arena, so the break goes ahead.
        if (game == null) return;

        event.setCancelled(true);
    }
}
