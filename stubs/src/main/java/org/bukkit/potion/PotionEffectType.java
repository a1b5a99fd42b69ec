// Stand-in for org.bukkit.potion.PotionEffectType (Spigot API 1.20.1).
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SLOW = new PotionEffectType("SLOW") {
    };

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
