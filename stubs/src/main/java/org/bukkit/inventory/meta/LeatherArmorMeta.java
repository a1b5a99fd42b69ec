// Stand-in for org.bukkit.inventory.meta.LeatherArmorMeta (Spigot API 1.20.1).
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    Color getColor();

    void setColor(Color color);

    @Override
    LeatherArmorMeta clone();
}
