/*
 * Puts a player into an arena for any sender, operator or not. After checks on the arena's
 * existence, status and capacity and on the player's current membership, it records the join
 * through GameExecute. It then teleports the player to the game's spawn, makes them invulnerable
 * and starts the scoreboard. The FastBoard is kept in the plugin's board map under the player's
 * UUID before the score task is created.
 */
package org.me.leo_s.commands.listcommands;

import fr.mrmicky.fastboard.FastBoard;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.gamemanager.GameExecute;
import org.me.leo_s.gamemanager.GameStatus;
import org.me.leo_s.gamemanager.GameTasks;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class Join extends SubCommand {

    FileConfiguration msg;

    public Join() {
        this.msg = main.messages;
    }

    @Override
    public String getName() {
        return "join";
    }

    @Override
    public String getDescription() {
        return "Join a game";
    }

    @Override
    public String getSyntax() {
        return coFo.cText(msg.getString("commands_usage.join"));
    }

    @Override
    public void perform(Player player, String[] args) {
        // Expects the subcommand name and the arena name; other counts get the usage text.
        if (args.length == 2) {

            if (!main.isGameExist(args[1])) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_not_exists")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            Game game = main.getGame(args[1]);

            // The checks run in this order, so a disabled arena reports disabled and a full
            // running arena reports full.
            if (game.getStatus().equals(GameStatus.DISABLED)) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_disabled")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            // Capacity compares the player count with the arena total, not with either team's cap.
            if (Objects.requireNonNull(game).getPlayers().size() >= game.getMaxPlayers()) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_full")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            if (game.getStatus().equals(GameStatus.RUNNING)) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_running")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            if (game.getStatus().equals(GameStatus.ENDING)) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_ending")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            // Membership is looked up by name across all games, so a player already in any arena,
            // this one included, is refused.
            if (main.isGameContainsPlayer(player.getName())) {
                player.sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.already_in_arena"))));
                return;
            }

            GameExecute.ePlayerJoinedGame(game, player.getName());
            player.teleport(game.getSpawn());
            player.setInvulnerable(true);

            // Create a score board
            FastBoard board = new FastBoard(player);
            main.boards.put(player.getUniqueId(), board);


            // Initialize the score board
            GameTasks.isGameStarted.put(player.getUniqueId(), false);

            new GameTasks().tCreateScoreGame(player);

        } else {
            player.sendMessage(getSyntax());
        }
    }
}
