/*
 * Holds one player's state within a match, keyed by the player name that other code passes to
 * Bukkit.getPlayer and main.getGamePlayer. It tracks team, spectator, alive and arrested flags,
 * and counters for kills, deaths, lives, money robbed and arrests. All of these are plain mutable
 * fields with no validation, and GameTasks reads them to drive scoreboards and end-of-match
 * saving.
 */
package org.me.leo_s.gamemanager;

import org.bukkit.Bukkit;

public class GamePlayer {

    private String player;
    private boolean isSpectator;
    private boolean isAlive;
    private int kills;
    private int deaths;
    private GameEquip equip;
    private boolean isArrested;
    private int money_robbed;
    private int lives;
    private int arrested_counter;

    /**
     * Every flag starts false, every counter starts at zero, and there is no team until setEquip
     * is called.
     */
    public GamePlayer(String player) {
        this.player = player;
        this.equip = null;
        this.isSpectator = false;
        this.isAlive = false;
        this.isArrested = false;
        this.kills = 0;
        this.deaths = 0;
        this.money_robbed = 0;
        this.lives = 0;
        this.arrested_counter = 0;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public boolean isSpectator() {
        return isSpectator;
    }

    public void setSpectator(boolean spectator) {
        isSpectator = spectator;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    public int getKills() {
        return kills;
    }

    public void setKills(int kills) {
        this.kills = kills;
    }

    public int getDeaths() {
        return deaths;
    }

    public void setDeaths(int deaths) {
        this.deaths = deaths;
    }

    public GameEquip getEquip() {
        return equip;
    }

    /**
     * Besides storing the team, this prints the new value to the server console on each call,
     * including when it is null.
     */
    public void setEquip(GameEquip equip) {
        this.equip = equip;
        Bukkit.getServer().getConsoleSender().sendMessage("GamePlayer.setEquip: " + equip);
    }

    public boolean isArrested() {
        return isArrested;
    }

    public void setArrested(boolean arrested) {
        isArrested = arrested;
    }

    /**
     * Team membership is defined only by equip being non-null, so setEquip(null) is how a player
     * leaves their team.
     */
    public boolean isAlreadyInEquip() {
        return equip != null;
    }

    public int getMoney_robbed() {
        return money_robbed;
    }

    public void setMoney_robbed(int money_robbed) {
        this.money_robbed = money_robbed;
    }

    public int getLives() {
        return lives;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public int getArrested_counter() {
        return arrested_counter;
    }

    public void setArrested_counter(int arrested_counter) {
        this.arrested_counter = arrested_counter;
    }

}
