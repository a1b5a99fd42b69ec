/*
 * Turns on an arena whose setup is complete. An operator names the arena, and its section in the
 * arenas configuration is checked for each required key in turn. When all are present, the enabled
 * flag is saved and the in-memory Game moves to WAITING, the status Join accepts.
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.ArenasFile;
import org.me.leo_s.gamemanager.GameStatus;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class Enabled extends SubCommand {

    FileConfiguration arenas;
    FileConfiguration msg;

    public Enabled() {
        this.arenas = main.arenas;
        this.msg = main.messages;
    }

    @Override
    public String getName() {
        return "enabled";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(msg.getString("commands_usage.enabled"));
    }

    @Override
    public void perform(Player player, String[] args) {
        // Needs exactly the subcommand name and the arena name, plus operator status; anything
        // else gets the usage text.
        if (args.length == 2 && player.isOp()) {

            // An arena already flagged enabled in the file is reported and left unchanged.
            if (arenas.getBoolean("Arenas." + args[1] + ".enabled")) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_already_enabled")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            if (!main.isGameExist(args[1])) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_not_exists")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            // check if all settings are set
            if (!arenas.contains("Arenas." + args[1] + ".lobby")) {
                player.sendMessage(coFo.cText(msg.getString("messages.lobby_not_set")));
                return;
            }

            if (!arenas.contains("Arenas." + args[1] + ".spawn_robbers")) {
                player.sendMessage(coFo.cText(msg.getString("messages.spawn_robbers_not_set")));
                return;
            }

            if (!arenas.contains("Arenas." + args[1] + ".spawn_cops")) {
                player.sendMessage(coFo.cText(msg.getString("messages.spawn_cops_not_set")));
                return;
            }

            if (!arenas.contains("Arenas." + args[1] + ".spawn_bank")) {
                player.sendMessage(coFo.cText(msg.getString("messages.spawn_bank_not_set")));
                return;
            }

            // Create writes both team caps, so arenas made through it pass these two checks.
            if (!arenas.contains("Arenas." + args[1] + ".Robbers.max_players")) {
                player.sendMessage(coFo.cText(msg.getString("messages.max_robbers_not_set")));
                return;
            }

            if (!arenas.contains("Arenas." + args[1] + ".Cops.max_players")) {
                player.sendMessage(coFo.cText(msg.getString("messages.max_cops_not_set")));
                return;
            }

            if (!arenas.contains("Arenas." + args[1] + ".spawn_arrest")) {
                player.sendMessage(coFo.cText(msg.getString("messages.spawn_arrest_not_set")));
                return;
            }

            // max_money is written by the "money" subcommand; Create does not set it.
            if (!arenas.contains("Arenas." + args[1] + ".max_money")) {
                player.sendMessage(coFo.cText(msg.getString("messages.max_money_not_set")));
                return;
            }

            // The file flag and the Game status change together, so Delete, which reads the file,
            // and Join, which reads the status, see the same state.
            arenas.set("Arenas." + args[1] + ".enabled", true);
            ArenasFile.getConfig().save();
            Objects.requireNonNull(main.getGame(args[1])).setStatus(GameStatus.WAITING);
            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_enabled")}, new String[]{"%arena%"}, new String[]{args[1]}));

        } else {
            player.sendMessage(getSyntax());
        }
    }
}
