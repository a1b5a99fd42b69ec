// Stand-in for org.bukkit.inventory.meta.ItemMeta (Spigot API 1.20.1).
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

/**
 * Lacks Bukkit's hasDisplayName and hasLore.
 */
public interface ItemMeta extends Cloneable {
    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);

    void addItemFlags(ItemFlag... itemFlags);

    ItemMeta clone();
}
