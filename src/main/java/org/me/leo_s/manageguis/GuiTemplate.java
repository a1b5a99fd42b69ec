/*
 * Builds and opens a team selector menu whose size, title and two items, robbers and cops, all
 * come from the shared configuration under Guis.Selector. Each item's material, name, lore and
 * slot are read by key, and its colour codes are converted through coFo. The player is then shown
 * the finished inventory, and ItemsExecute later recognises this menu by the same converted title.
 */
package org.me.leo_s.manageguis;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class GuiTemplate {
    /**
     * Holds whatever configuration main.config referenced when this class was initialised.
     */
    static FileConfiguration config = main.config;

    public static void openGuiSelector(Player player) {

        int rows = config.getInt("Guis.Selector.Rows");

        // Inventory size is rows times nine, so a Rows value of 3 gives 27 slots; the null holder
        // ties the menu to no block or entity.
        Inventory inv = player.getServer().createInventory(null, rows * 9, coFo.cText(config.getString("Guis.Selector.Title")));
        ItemStack s_robbers = new ItemStack(Material.getMaterial(config.getString("Guis.Selector.Items.Robbers.Material")), 1);
        ItemMeta meta = s_robbers.getItemMeta();
        meta.setDisplayName(coFo.cText(config.getString("Guis.Selector.Items.Robbers.Name")));
        meta.setLore(coFo.cList(config.getStringList("Guis.Selector.Items.Robbers.Lore")));
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        s_robbers.setItemMeta(meta);

        inv.setItem(config.getInt("Guis.Selector.Items.Robbers.Slot"), s_robbers);

        ItemStack s_cops = new ItemStack(Material.getMaterial(config.getString("Guis.Selector.Items.Cops.Material")), 1);
        meta = s_cops.getItemMeta();
        meta.setDisplayName(coFo.cText(config.getString("Guis.Selector.Items.Cops.Name")));
        meta.setLore(coFo.cList(config.getStringList("Guis.Selector.Items.Cops.Lore")));
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        s_cops.setItemMeta(meta);

        inv.setItem(config.getInt("Guis.Selector.Items.Cops.Slot"), s_cops);

        player.openInventory(inv);
    }
}
