// Stand-in for org.bukkit.Material (Spigot API 1.20.1): the materials of the plug-in's config and the console's world.
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    GOLD_BLOCK,
    OAK_SIGN,
    COMPASS,
    RED_BED,
    LEAD,
    GOLD_NUGGET,
    RED_WOOL,
    BLUE_WOOL,
    LEATHER_HELMET,
    LEATHER_CHESTPLATE,
    LEATHER_LEGGINGS,
    LEATHER_BOOTS;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
