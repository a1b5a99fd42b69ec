// Stand-in for org.bukkit.Color (Spigot API 1.20.1): an RGB colour for leather armour.
package org.bukkit;

public final class Color {
    public static final Color BLUE = new Color(0x0000FF);
    public static final Color RED = new Color(0xFF0000);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public int asRGB() {
        return rgb;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color c && c.rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }
}
