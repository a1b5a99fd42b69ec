// Stand-in for org.bukkit.block.BlockState (Spigot API 1.20.1).
package org.bukkit.block;

public interface BlockState {
    boolean update();
}
