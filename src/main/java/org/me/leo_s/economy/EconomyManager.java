package org.me.leo_s.economy;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

// The plugin's own Vault economy, kept in main.player_balance
public class EconomyManager implements Economy {

    private final main plugin = main.getInstance;

    @Override
    public double getBalance(OfflinePlayer player) {
        return plugin.player_balance.getOrDefault(player.getUniqueId(), 0D);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (balance < amount) {
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, coFo.cRl(new String[]{main.messages.getString("messages.not_enough_money")}, new String[]{"%player%", "%amount%"}, new String[]{player.getName(), String.valueOf(amount)}));
        }
        plugin.player_balance.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player) + amount;
        plugin.player_balance.put(player.getUniqueId(), balance);
        return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.SUCCESS, null);
    }
}
