// Stand-in for org.bukkit.inventory.InventoryView (Spigot API 1.20.1): the top and bottom inventories a player looks at.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract String getTitle();
}
