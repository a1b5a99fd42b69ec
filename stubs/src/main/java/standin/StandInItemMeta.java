// The stand-in server's item meta: display name, lore, item flags, and a colour for leather armour.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Every item's meta implements LeatherArmorMeta here, while Bukkit gives that interface only to
 * leather items' meta.
 */
public class StandInItemMeta implements LeatherArmorMeta {
    private final Material type;
    private String displayName;
    private List<String> lore;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Color color;

    public StandInItemMeta(Material type) {
        this.type = type;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(flags, itemFlags);
    }

    @Override
    public Color getColor() {
        // Uncoloured leather gives null here; Bukkit gives the default leather colour.
        return color;
    }

    @Override
    public void setColor(Color color) {
        if (type.name().startsWith("LEATHER_")) this.color = color;
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta copy = new StandInItemMeta(type);
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.flags = EnumSet.copyOf(flags);
        copy.color = color;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInItemMeta m && m.type == type && Objects.equals(m.displayName, displayName) && Objects.equals(m.lore, lore)
                && m.flags.equals(flags) && Objects.equals(m.color, color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, displayName, lore, flags, color);
    }
}
