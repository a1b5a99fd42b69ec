// Stand-in for fr.mrmicky.fastboard.FastBoard (FastBoard 2.1.3): keeps a player's sidebar title and lines on the stand-in player.
package fr.mrmicky.fastboard;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;

import standin.StandInPlayer;

public class FastBoard {
    private final StandInPlayer player;

    public FastBoard(Player player) {
        this.player = (StandInPlayer) player;
        this.player.sidebarTitle = "";
    }

    public void updateTitle(String title) {
        player.sidebarTitle = title;
    }

    public void updateLines(Collection<String> lines) {
        player.sidebarLines = new ArrayList<>(lines);
    }

    public void delete() {
        player.sidebarTitle = null;
        player.sidebarLines = new ArrayList<>();
    }
}
