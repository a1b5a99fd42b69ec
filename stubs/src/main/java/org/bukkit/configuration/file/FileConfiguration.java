// Stand-in for org.bukkit.configuration.file.FileConfiguration (Spigot API 1.20.1).
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
}
