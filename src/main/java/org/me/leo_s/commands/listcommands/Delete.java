/*
 * Handles operator-only arena deletion. It removes the arena's whole section from the arenas
 * configuration, saves the file and drops the matching Game from the plugin's list. Arenas flagged
 * enabled in the file are refused.
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.ArenasFile;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class Delete extends SubCommand {

    FileConfiguration arenas;
    FileConfiguration msg;

    public Delete() {
        this.arenas = main.arenas;
        this.msg = main.messages;
    }

    @Override
    public String getName() {
        return "delete";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(Objects.requireNonNull(msg.getString("commands_usage.delete")));
    }

    @Override
    public void perform(Player player, String[] args) {
        if (args.length == 2 && player.isOp()) {

            if (!main.isGameExist(args[1])) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_not_exists")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            // The enabled flag is read from the file, not from the Game's status; the refusal
            // message is a list, sent one line at a time.
            if (arenas.getBoolean("Arenas." + args[1] + ".enabled")) {
                for (int i = 0; i < msg.getStringList("messages.not_delete_enabled_arena").size(); i++) {
                    player.sendMessage(coFo.cText(msg.getStringList("messages.not_delete_enabled_arena").get(i)));
                }
                return;
            }

            // Setting the path to null removes the arena's entire section, settings and locations
            // alike.
            arenas.set("Arenas." + args[1], null);
            ArenasFile.getConfig().save();
            // The in-memory game is removed only after the file is saved.
            main.games.remove(main.getGame(args[1]));
            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.delete_arena")}, new String[]{"%arena%"}, new String[]{args[1]}));

        } else {
            player.sendMessage(getSyntax());
        }
    }
}
