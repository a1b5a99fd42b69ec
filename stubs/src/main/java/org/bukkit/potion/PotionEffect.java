// Stand-in for org.bukkit.potion.PotionEffect (Spigot API 1.20.1).
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    /**
     * Ignores duration, amplifier, unlike Bukkit.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
