// Stand-in for org.bukkit.inventory.InventoryHolder (Spigot API 1.20.1).
package org.bukkit.inventory;

public interface InventoryHolder {
}
