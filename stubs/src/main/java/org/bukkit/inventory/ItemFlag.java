// Stand-in for org.bukkit.inventory.ItemFlag (Spigot API 1.20.1).
package org.bukkit.inventory;

/**
 * Only one of Bukkit's flags.
 */
public enum ItemFlag {
    HIDE_ATTRIBUTES
}
