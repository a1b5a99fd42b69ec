/*
 * Holds one team of a game: name, spawn, player counter, capacity and member list; addPlayer and
 * removePlayer move the counter with the list, and max_players is only stored.
 */
package org.me.leo_s.gamemanager;

import java.util.ArrayList;

import org.bukkit.Location;

public class GameEquip {

    private final String name;
    private Location spawn;
    private int players;
    private int max_players;
    private final ArrayList<GamePlayer> playersList;

    // Game passes four flags (the first true for the robbers, the second for the cops); nothing reads them
    public GameEquip(String name, Location spawn, int players, int max_players, boolean robbers, boolean cops, boolean flag3, boolean flag4) {
        this.name = name;
        this.spawn = spawn;
        // The counter starts at the given value while the list starts empty, so passing 3 shows 3
        // players but lists none.
        this.players = players;
        this.max_players = max_players;
        this.playersList = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public Location getSpawn() {
        return spawn;
    }

    public void setSpawn(Location spawn) {
        this.spawn = spawn;
    }

    public void addPlayer(GamePlayer player) {
        playersList.add(player);
        // Duplicates are not checked: adding one player twice lists them twice and counts two.
        players++;
    }

    public void removePlayer(GamePlayer player) {
        // Decrements only if the player was listed; an absent player changes nothing.
        if (playersList.remove(player)) players--;
    }

    public ArrayList<GamePlayer> getPlayersList() {
        return playersList;
    }

    public int getPlayers() {
        return players;
    }

    public void setPlayers(int players) {
        this.players = players;
    }

    public int getMax_players() {
        return max_players;
    }

    public void setMax_players(int max_players) {
        this.max_players = max_players;
    }
}
