/*
 * Removes a player from the arena they name through GameExecute, then confirms with a message. The
 * main lobby must be set in config, the arena must exist and not be disabled, and the player must
 * be in that very arena. Each failed check sends its own message and stops.
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.gamemanager.GameExecute;
import org.me.leo_s.gamemanager.GameStatus;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class Leave extends SubCommand {

    FileConfiguration config;
    FileConfiguration msg;

    public Leave() {
        this.config = main.config;
        this.msg = main.messages;
    }

    @Override
    public String getName() {
        return "leave";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(msg.getString("commands_usage.leave"));
    }

    @Override
    public void perform(Player player, String[] args) {
        if (args.length == 2) {

            // This check runs first, before the arena name is looked up.
            if (!config.contains("Lobby")) {
                player.sendMessage(coFo.cText(msg.getString("messages.no_mainlobby_set")));
                return;
            }

            if (!main.isGameExist(args[1])) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_not_exists")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            Game game = main.getGame(args[1]);

            if (Objects.requireNonNull(game).getStatus().equals(GameStatus.DISABLED)) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_disabled")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            // Compares object references: the game found by the player's name must be the same
            // object as the named arena, so naming any other arena gets not_in_arena.
            if (main.getGameByPlayer(player.getName()) != game) {
                player.sendMessage(coFo.cText(msg.getString("messages.not_in_arena")));
                return;
            }

            GameExecute.ePlayerLeftGame(Objects.requireNonNull(game), player.getName());
            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.left_arena")}, new String[]{"%arena%"}, new String[]{args[1]}));
        } else {
            player.sendMessage(getSyntax());
        }
    }
}
