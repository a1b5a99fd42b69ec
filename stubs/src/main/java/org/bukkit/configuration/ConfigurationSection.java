// Stand-in for org.bukkit.configuration.ConfigurationSection (Spigot API 1.20.1).
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
