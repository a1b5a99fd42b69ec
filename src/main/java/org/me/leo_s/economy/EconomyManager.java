/*
 * Implements Vault's Economy interface on top of the plugin's shared map from player UUID to
 * balance, main.player_balance, so any Vault caller reads and changes the same numbers the game
 * uses. Name-based calls resolve the name through Bukkit.getOfflinePlayer, and the world-taking
 * overloads drop the world. Either way, every path ends in the OfflinePlayer forms of hasAccount,
 * getBalance, has, withdrawPlayer, depositPlayer and createPlayerAccount. Balances are changed in
 * place in the map, and nothing in this class writes them to disk.
 */
package org.me.leo_s.economy;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

// The plugin's own Vault economy, kept in main.player_balance: one balance a player for every world, and no banks
public class EconomyManager implements Economy {

    /**
     * Read once when the object is built, so main.instance must already be set by then; if it were
     * null, every balance call would throw.
     */
    private final main plugin = main.instance;

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return plugin.getDescription().getName();
    }

    @Override
    public boolean hasBankSupport() {
        return false;
    }

    @Override
    public int fractionalDigits() {
        return -1;
    }

    @Override
    public String format(double amount) {
        // Appends the double in Java's default text, with no grouping or rounding: 150 gives
        // "$150.0" and 1.0E7 gives "$1.0E7".
        return "$" + amount;
    }

    @Override
    public String currencyNamePlural() {
        return "";
    }

    @Override
    public String currencyNameSingular() {
        return "";
    }

    @Override
    public boolean hasAccount(String playerName) {
        // An account exists only once its UUID is a key in the map, which happens through
        // createPlayerAccount, a deposit or a withdrawal that goes through.
        return hasAccount(Bukkit.getOfflinePlayer(playerName));
    }

    @Override
    public boolean hasAccount(OfflinePlayer player) {
        return plugin.player_balance.containsKey(player.getUniqueId());
    }

    @Override
    public boolean hasAccount(String playerName, String worldName) {
        // The world is ignored here, as in each of the other world overloads.
        return hasAccount(playerName);
    }

    @Override
    public boolean hasAccount(OfflinePlayer player, String worldName) {
        return hasAccount(player);
    }

    @Override
    public double getBalance(String playerName) {
        return getBalance(Bukkit.getOfflinePlayer(playerName));
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        // A player with no entry reads as 0 and no entry is created, so has(player, 0) is true for
        // him and any positive has() is false.
        return plugin.player_balance.getOrDefault(player.getUniqueId(), 0D);
    }

    @Override
    public double getBalance(String playerName, String world) {
        return getBalance(playerName);
    }

    @Override
    public double getBalance(OfflinePlayer player, String world) {
        return getBalance(player);
    }

    @Override
    public boolean has(String playerName, double amount) {
        return has(Bukkit.getOfflinePlayer(playerName), amount);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        // Uses >=, so an exact balance is enough: a balance of 100 has 100.
        return getBalance(player) >= amount;
    }

    @Override
    public boolean has(String playerName, String worldName, double amount) {
        return has(playerName, amount);
    }

    @Override
    public boolean has(OfflinePlayer player, String worldName, double amount) {
        return has(player, amount);
    }

    @Override
    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        return withdrawPlayer(Bukkit.getOfflinePlayer(playerName), amount);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (balance < amount) {
            // On failure the map is untouched; the response carries 0 taken, the unchanged balance
            // and the not_enough_money text with %player% and %amount% replaced, the amount
            // written by String.valueOf, so 500 shows as 500.0.
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, coFo.cRl(new String[]{main.messages.getString("messages.not_enough_money")}, new String[]{"%player%", "%amount%"}, new String[]{player.getName(), String.valueOf(amount)}));
        }
        // The balance is read once and the check runs before the write: with 150 and an amount of
        // 50, it stores 100 and reports 50 taken with 100 left.
        plugin.player_balance.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse withdrawPlayer(String playerName, String worldName, double amount) {
        return withdrawPlayer(playerName, amount);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, String worldName, double amount) {
        return withdrawPlayer(player, amount);
    }

    @Override
    public EconomyResponse depositPlayer(String playerName, double amount) {
        return depositPlayer(Bukkit.getOfflinePlayer(playerName), amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        // Adds to the current balance, which is 0 when there is no entry, so a deposit also
        // creates the account: 0 + 150 stores 150.
        double balance = getBalance(player) + amount;
        plugin.player_balance.put(player.getUniqueId(), balance);
        return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse depositPlayer(String playerName, String worldName, double amount) {
        return depositPlayer(playerName, amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, String worldName, double amount) {
        return depositPlayer(player, amount);
    }

    @Override
    public EconomyResponse createBank(String name, String player) {
        return noBanks();
    }

    @Override
    public EconomyResponse createBank(String name, OfflinePlayer player) {
        return noBanks();
    }

    @Override
    public EconomyResponse deleteBank(String name) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankBalance(String name) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankHas(String name, double amount) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankWithdraw(String name, double amount) {
        return noBanks();
    }

    @Override
    public EconomyResponse bankDeposit(String name, double amount) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankOwner(String name, String playerName) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankOwner(String name, OfflinePlayer player) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankMember(String name, String playerName) {
        return noBanks();
    }

    @Override
    public EconomyResponse isBankMember(String name, OfflinePlayer player) {
        return noBanks();
    }

    @Override
    public List<String> getBanks() {
        return new ArrayList<>();
    }

    @Override
    public boolean createPlayerAccount(String playerName) {
        return createPlayerAccount(Bukkit.getOfflinePlayer(playerName));
    }

    @Override
    public boolean createPlayerAccount(OfflinePlayer player) {
        // putIfAbsent returns null only when no value was there, so this is true for a new account
        // set to 0 and false for an existing one, whose balance is kept.
        return plugin.player_balance.putIfAbsent(player.getUniqueId(), 0D) == null;
    }

    @Override
    public boolean createPlayerAccount(String playerName, String worldName) {
        return createPlayerAccount(playerName);
    }

    @Override
    public boolean createPlayerAccount(OfflinePlayer player, String worldName) {
        return createPlayerAccount(player);
    }

    private EconomyResponse noBanks() {
        // The shared answer of every bank method: NOT_IMPLEMENTED, with zero amount, zero balance
        // and no message.
        return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED, null);
    }
}
