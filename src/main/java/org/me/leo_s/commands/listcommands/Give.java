/*
 * Lets an operator deposit money into an online player's account through the economy manager on
 * the plugin instance, when "vault-support" is on in config. After the deposit, the recipient's
 * balance is copied into the data file under "money_vault". A player without an entry in the
 * in-memory balance map first gets a zero entry there and in the file.
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.DataFile;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class Give extends SubCommand {

    FileConfiguration data;
    FileConfiguration config;
    FileConfiguration msg;

    public Give() {
        this.data = main.data;
        this.config = main.config;
        this.msg = main.messages;
    }

    @Override
    public String getName() {
        return "give";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(Objects.requireNonNull(msg.getString("commands_usage.give")));
    }

    @Override
    public void perform(Player player, String[] args) {
        // Arguments: give, player name, amount; operator only.
        if (args.length == 3 && player.isOp()) {

            if (!config.getBoolean("vault-support")) {
                player.sendMessage(coFo.cText(msg.getString("messages.vault_not_enabled")));
                return;
            }

            // Bukkit.getPlayer finds only online players, so an offline name gets the not-found
            // message.
            Player target = Bukkit.getPlayer(args[1]);

            if (target == null) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.player_not_found")}, new String[]{"%player%"}, new String[]{args[1]}));
                return;
            }

            // The zero entry is written and saved before the amount is parsed, so an invalid
            // amount still leaves it in place.
            if (!main.instance.player_balance.containsKey(target.getUniqueId())) {
                main.instance.player_balance.put(target.getUniqueId(), 0D);
                data.set("players." + target.getUniqueId() + ".money_vault", 0D);
                DataFile.getConfig().save();
            }

            try {
                double amount = Double.parseDouble(args[2]);
                // Zero and negative amounts are rejected here; text that does not parse reaches
                // the catch below with the same message.
                if (amount <= 0) {
                    player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.invalid_amount")}, new String[]{"%amount%"}, new String[]{args[2]}));
                    return;
                }
                if (target != null) {
                    // Both messages go out before the deposit and echo the amount as typed.
                    player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.give")}, new String[]{"%player%", "%amount%"}, new String[]{target.getName(), args[2]}));
                    target.sendMessage(coFo.cRl(new String[]{msg.getString("messages.given")}, new String[]{"%player%", "%amount%"}, new String[]{player.getName(), args[2]}));
                    main.instance.economyManager.depositPlayer(target, amount);
                    // The file stores the balance read back after the deposit, e.g. 50 given to a
                    // player holding 100 stores 150. The in-memory balance map is not touched
                    // here.
                    data.set("players." + target.getUniqueId() + ".money_vault", main.instance.economyManager.getBalance(target));
                    DataFile.getConfig().save();
                }
            } catch (NumberFormatException e) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.invalid_amount")}, new String[]{"%amount%"}, new String[]{args[2]}));
            }
        } else {
            player.sendMessage(getSyntax());
        }
    }
}
