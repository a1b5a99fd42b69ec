/*
 * Blocks commands typed by players in a game unless they match an entry of the Whitelist_commands
 * config list, and sends the command_blocked message when one is refused.
 */
package org.me.leo_s.events;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class BlockCommands implements Listener {

    /**
     * Both configurations are captured when the listener is constructed.
     */
    FileConfiguration config = main.config;
    FileConfiguration msg = main.messages;

    public BlockCommands() {
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        final Player player = event.getPlayer();
        final Game game = main.getGameByPlayer(player.getName());

        if (game == null) return;

        for (String command : config.getStringList("Whitelist_commands")) {
            // Entries are written without the slash, and a space is added to both sides so only
            // whole command words match: with entry "spawn", "/spawn" and "/spawn home" pass but
            // "/spawnpoint" does not.
            if ((event.getMessage() + " ").startsWith("/" + command + " ")) return;
        }
        event.getPlayer().sendMessage(coFo.cText(msg.getString("messages.command_blocked")));
        event.setCancelled(true);
    }
}
