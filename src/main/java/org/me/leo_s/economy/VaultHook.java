/*
 * Publishes the plugin's economy manager as the Vault Economy service and withdraws it again. hook
 * copies the manager into provider and registers it at Highest priority, and unHook unregisters
 * that same stored reference, so hook must have run first.
 */
package org.me.leo_s.economy;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class VaultHook {

    /**
     * Read from main.instance when a VaultHook is built, so that instance has to be set before
     * construction.
     */
    private main plugin = main.instance;
    private Economy provider;

    public void hook() {
        provider = plugin.economyManager;

        Bukkit.getServicesManager().register(Economy.class, provider, plugin, ServicePriority.Highest);

        Bukkit.getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &aVaultHook enabled!"));
    }

    public void unHook() {
        Bukkit.getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] VaultHook disabled!"));
        try {
            Bukkit.getServicesManager().unregister(Economy.class, provider);
        } catch (Exception ignored) {
            Bukkit.getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &cPlease! Not use /reload!"));
        }
    }
}
