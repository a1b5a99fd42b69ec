// Stand-in for org.bukkit.plugin.Plugin (Spigot API 1.20.1).
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    void saveResource(String resourcePath, boolean replace);

    void onDisable();
}
