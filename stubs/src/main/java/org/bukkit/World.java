// Stand-in for org.bukkit.World (Spigot API 1.20.1).
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);
}
