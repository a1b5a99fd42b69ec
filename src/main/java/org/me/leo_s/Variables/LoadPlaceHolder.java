/*
 * Exposes player values to PlaceholderAPI under the "rvsc" identifier. For each request it reads
 * either the in-memory balance map on the plugin instance or the player's section of the shared
 * data configuration, and returns the value as text.
 */
package org.me.leo_s.Variables;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class LoadPlaceHolder extends PlaceholderExpansion {

    private final main plugin;

    /**
     * Reads the static plugin instance, so the expansion must be built after that instance is set,
     * because getVersion reads the plugin description through it.
     */
    public LoadPlaceHolder() {
        plugin = main.instance;
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier() {
        return "rvsc";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true; // This is required or else PlaceholderAPI will unregister the Expansion on reload
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (player == null) return "";

        if (params.equalsIgnoreCase("money")) {
            // The int cast truncates toward zero before formatting, e.g. 12.9 is shown as
            // formattedMoney(12), and any balance under 1 comes back as the literal "0"; a player
            // with no map entry counts as 0.
            double p = main.instance.player_balance.getOrDefault(player.getUniqueId(), 0D);
            int pint = (int) p;
            return pint == 0 ? "0" : coFo.formattedMoney(pint);
        }
        if (params.equalsIgnoreCase("money_robbed")) {
            double p = main.data.getDouble("players." + player.getUniqueId() + ".money");
            int pint = (int) p;
            return pint == 0 ? "0" : coFo.formattedMoney(pint);
        }
        if (params.equalsIgnoreCase("arrested")) {
            // Returns the stored arrested value as text, or "0" when the key is absent.
            return main.data.getString("players." + player.getUniqueId() + ".arrested") == null ? "0" : main.data.getString("players." + player.getUniqueId() + ".arrested");
        }
        // Null tells PlaceholderAPI that this expansion does not know the parameter.
        return null;
    }
}
