// Stand-in for org.bukkit.event.block.Action (Spigot API 1.20.1).
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK,
    RIGHT_CLICK_BLOCK,
    RIGHT_CLICK_AIR
}
