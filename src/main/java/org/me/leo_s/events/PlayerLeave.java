/*
 * When a player in a game disconnects, GameExecute.ePlayerLeftGame is given their name and their
 * inventory is then emptied.
 */
package org.me.leo_s.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.gamemanager.GameExecute;
import org.me.leo_s.main;

public class PlayerLeave implements Listener {

    public PlayerLeave() {
    }

    @EventHandler
    public void playerLeave(PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        final Game game = main.getGameByPlayer(player.getName());

        if (game == null) return;

        GameExecute.ePlayerLeftGame(game, player.getName());
        // Cleared only after ePlayerLeftGame, so that call still sees the player's inventory
        // unchanged.
        player.getInventory().clear();
    }
}
