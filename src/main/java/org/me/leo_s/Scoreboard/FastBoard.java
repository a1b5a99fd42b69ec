package org.me.leo_s.Scoreboard;

import org.bukkit.entity.Player;

// The name under which the plugin uses FastBoard
public class FastBoard extends fr.mrmicky.fastboard.FastBoard {

    public FastBoard(Player player) {
        super(player);
    }
}
