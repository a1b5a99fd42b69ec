// Stand-in for org.bukkit.inventory.Inventory (Spigot API 1.20.1).
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    void clear();
}
