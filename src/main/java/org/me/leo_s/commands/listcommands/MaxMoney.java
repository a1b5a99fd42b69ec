/*
 * Sets an arena's money cap, the "max_money" key that Enabled requires before it turns an arena
 * on. The value is written to the arenas file, saved and copied into the in-memory Game; the
 * subcommand's name is "money".
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.ArenasFile;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class MaxMoney extends SubCommand {

    FileConfiguration arenas;
    FileConfiguration msg;

    public MaxMoney() {
        this.arenas = main.arenas;
        this.msg = main.messages;
    }

    @Override
    public String getName() {
        return "money";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(Objects.requireNonNull(msg.getString("commands_usage.max_money")));
    }

    @Override
    public void perform(Player player, String[] args) {
        // Arguments: money, arena name, whole-number cap; operator only, otherwise the usage text
        // is sent.
        if (args.length == 3 && player.isOp()) {

            if (!main.isGameExist(args[1])) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_not_exists")}, new String[]{"%arena%"}, new String[]{args[1]}));
                return;
            }

            String name = args[1];

            try {

                // Only whole numbers parse, with no range check; a value such as 2.5 gets
                // number_invalid and nothing is written.
                int max_money = Integer.parseInt(args[2]);

                arenas.set("Arenas." + name + ".max_money", max_money);
                ArenasFile.getConfig().save();

                // The Game is updated after the save, so file and memory hold the same cap.
                main.getGame(name).setMax_money(max_money);

                // The confirmation shows the cap through formattedMoney.
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.max_money_set")}, new String[]{"%arena%", "%money%"}, new String[]{name, coFo.formattedMoney(max_money)}));

            } catch (NumberFormatException e) {
                player.sendMessage(coFo.cText(msg.getString("messages.number_invalid")));
            }

        } else {
            player.sendMessage(getSyntax());
        }
    }
}
