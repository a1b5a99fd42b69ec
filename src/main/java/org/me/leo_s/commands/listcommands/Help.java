/*
 * Handles the help subcommand: an operator who passes exactly one argument gets every usage line
 * under commands_usage in the messages config, each run through coFo.cText; anyone else gets only
 * the help usage from getSyntax. The config is taken from main.messages once, in the constructor.
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class Help extends SubCommand {

    FileConfiguration msg;

    public Help() {
        this.msg = main.messages;
    }

    @Override
    public String getName() {
        return "help";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(Objects.requireNonNull(msg.getString("commands_usage.help")));
    }

    @Override
    public void perform(Player player, String[] args) {
        if (args.length == 1 && player.isOp()) {
            // getKeys(false) yields only direct children; a missing section throws
            // NullPointerException.
            for (String usage : Objects.requireNonNull(msg.getConfigurationSection("commands_usage")).getKeys(false)) {
                player.sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("commands_usage." + usage))));
            }
        } else {
            player.sendMessage(getSyntax());
        }
    }
}
