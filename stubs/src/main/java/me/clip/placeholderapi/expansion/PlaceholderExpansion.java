// Stand-in for me.clip.placeholderapi.expansion.PlaceholderExpansion (PlaceholderAPI 2.11): an expansion that answers %identifier_params%.
package me.clip.placeholderapi.expansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

import standin.StandInServer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    /**
     * Always true here; PlaceholderAPI's register checks the expansion first and can return false.
     */
    public boolean register() {
        ((StandInServer) Bukkit.getServer()).expansions.put(getIdentifier().toLowerCase(), this);
        return true;
    }
}
