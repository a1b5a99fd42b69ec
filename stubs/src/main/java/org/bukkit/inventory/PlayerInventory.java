// Stand-in for org.bukkit.inventory.PlayerInventory (Spigot API 1.20.1): 36 slots, four armour slots and a held slot.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);

    ItemStack[] getArmorContents();

    void setHelmet(ItemStack helmet);

    void setChestplate(ItemStack chestplate);

    void setLeggings(ItemStack leggings);

    void setBoots(ItemStack boots);
}
