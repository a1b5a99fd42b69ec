/*
 * Cancels any hit one player lands on another when main.getGameByPlayer finds a game for the
 * victim's name; damage involving a non-player, or to a player in no game, goes through untouched.
 */
package org.me.leo_s.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.main;

public class PlayerPvp implements Listener {

    public PlayerPvp() {
    }

    @EventHandler
    public void playerPvp(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player player) || !(event.getDamager() instanceof Player)) return;
        final Game game = main.getGameByPlayer(player.getName());

        if (game == null) return;

        event.setCancelled(true);
    }
}
