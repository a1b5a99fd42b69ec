// Stand-in for org.bukkit.block.Block (Spigot API 1.20.1).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    void setType(Material type);

    BlockState getState();

    World getWorld();

    int getX();

    int getY();

    int getZ();
}
