/*
 * Lets an operator reload the messages and main configuration files and confirms with a message.
 */
package org.me.leo_s.commands.listcommands;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.ConfigFile;
import org.me.leo_s.files.MessagesFile;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class Reload extends SubCommand {

    FileConfiguration msg;

    public Reload() {
        this.msg = main.messages;
    }

    @Override
    public String getName() {
        return "reload";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(msg.getString("commands_usage.reload"));
    }

    @Override
    public void perform(Player player, String[] args) {
        // Works only as "reload" with no further argument; any other form, or a non-operator, gets
        // no reply at all, not even the usage text.
        if (args.length == 1 && player.isOp()) {
            MessagesFile.getConfig().reload();
            ConfigFile.getConfig().reload();
            player.sendMessage(coFo.cText(msg.getString("messages.reload")));
        }
    }
}
