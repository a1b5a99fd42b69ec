/*
 * Handles the operator-only subcommand that creates an arena. It checks the numeric arguments,
 * writes the arena's settings into the arenas configuration and saves it, then registers a
 * matching Game in DISABLED status. Lobby, spawns and money cap are not set here, and Enabled
 * refuses the arena until they are present.
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.ArenasFile;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.gamemanager.GameStatus;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class Create extends SubCommand {

    /**
     * These configurations are captured once at construction, so the subcommand keeps these
     * references even if the static fields on main are later reassigned.
     */
    FileConfiguration arenas;
    FileConfiguration config;
    FileConfiguration msg;

    public Create() {
        this.arenas = main.arenas;
        this.config = main.config;
        this.msg = main.messages;
    }

    @Override
    public String getName() {
        return "create";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(Objects.requireNonNull(msg.getString("commands_usage.create")));
    }

    @Override
    public void perform(Player player, String[] args) {
        // Expects exactly six arguments: create, name, max players, min players, time and time to
        // start. Non-operators and any other count get the usage text.
        if (args.length == 6 && player.isOp()) {

            // Creation is refused until the main lobby exists in config.
            if (!config.contains("Lobby")) {
                player.sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.no_mainlobby_set"))));
                return;
            }
            String name = args[1];

            try {

                int maxPlayers = Integer.parseInt(args[2]);
                // The total must be positive and even because it is split equally between the two
                // teams, e.g. 10 gives 5 robbers and 5 cops.
                if (maxPlayers <= 0 || maxPlayers % 2 != 0) {
                    player.sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.max_players_must_be_even"))));
                    return;
                }

                int minPlayers = Integer.parseInt(args[3]);
                // The minimum is 2, and the message fills %min% with that fixed 2.
                if (minPlayers < 2) {
                    player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.min_players")}, new String[]{"%arena%", "%min%"}, new String[]{name, String.valueOf(2)}));
                    return;
                }

                int time = Integer.parseInt(args[4]);
                // All four numbers are parsed before anything is written, so a
                // NumberFormatException leaves both the file and the game list untouched; time and
                // timeToStart get no range check.
                int timeToStart = Integer.parseInt(args[5]);

                // settings
                arenas.set("Arenas." + name + ".Robbers" + ".max_players", maxPlayers / 2);
                arenas.set("Arenas." + name + ".Cops" + ".max_players", maxPlayers / 2);
                arenas.set("Arenas." + name + ".max_players", maxPlayers);
                arenas.set("Arenas." + name + ".min_players", minPlayers);
                arenas.set("Arenas." + name + ".time", time);
                arenas.set("Arenas." + name + ".time_to_start", timeToStart);
                // A new arena is stored as not enabled, matching the DISABLED status given to the
                // Game below.
                arenas.set("Arenas." + name + ".enabled", false);
                ArenasFile.getConfig().save();

                // The Game mirrors the saved values, and each team's cap is set to half the total,
                // as in the file.
                Game game = new Game(name, maxPlayers, minPlayers, 0, time, timeToStart, GameStatus.DISABLED);
                game.getEquip_robbers().setMax_players(maxPlayers / 2);
                game.getEquip_cops().setMax_players(maxPlayers / 2);
                main.addGame(game);

                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_created")}, new String[]{"%arena%"}, new String[]{name}));

            } catch (NumberFormatException e) {
                player.sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.number_invalid"))));
            }
        } else {
            player.sendMessage(getSyntax());
        }
    }
}
