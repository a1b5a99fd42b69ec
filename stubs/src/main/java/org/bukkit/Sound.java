// Stand-in for org.bukkit.Sound (Spigot API 1.20.1): the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_PLAYER_LEVELUP
}
