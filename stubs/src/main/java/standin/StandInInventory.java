// The stand-in server's inventories: a chest of any size, or a player's 36 slots with armour and a held slot.
package standin;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    final String title;
    private final ItemStack[] contents;
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    StandInInventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        // A player inventory reports 36 here; Bukkit's size also counts armour and off-hand slots.
        return contents.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return contents[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        contents[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public void clear() {
        Arrays.fill(contents, null);
        Arrays.fill(armor, null);
    }

    @Override
    public ItemStack getItemInMainHand() {
        return contents[held] == null ? new ItemStack(Material.AIR) : contents[held];
    }

    @Override
    public int getHeldItemSlot() {
        return held;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        // Any slot is stored; Bukkit rejects one outside 0 to 8 with IllegalArgumentException.
        held = slot;
    }

    // Boots, leggings, chestplate, helmet, as Bukkit orders them.
    @Override
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        armor[3] = helmet;
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        armor[2] = chestplate;
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        armor[1] = leggings;
    }

    @Override
    public void setBoots(ItemStack boots) {
        armor[0] = boots;
    }
}
