/*
 * Holds the state of one robbers-versus-cops arena match: its settings, the joined players and
 * spectators, two teams, the bank region corners and the spawn points. Players are kept as
 * GamePlayer entries matched by name, and putting a player on a team updates both the team's own
 * list and the equip field of the matching entry. tStealing runs a per-player task once a second
 * that adds money to the shared pot while that player's saved stealing time lasts. arrestPlayer
 * either jails a player or makes them a spectator when their lives run out, and getWinner and
 * getFormatWinner read the pot and the team lists to decide and word the result.
 */
package org.me.leo_s.gamemanager;

import com.sk89q.worldedit.math.BlockVector3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.me.leo_s.events.BlockInteract;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class Game {
    private final main plugin = main.instance;
    FileConfiguration arenas = main.arenas;
    /**
     * Captured from main.messages when the Game is built, so the messages file must already be
     * loaded at that point.
     */
    FileConfiguration msg = main.messages;
    public int IDStartGame;
    /**
     * Holds each stealing player's scheduler id, so the task can cancel itself and cancelTask can
     * stop it; starting a new task for the same player overwrites the old id.
     */
    public final HashMap<Player, Integer> taskID = new HashMap<>();
    private String name;
    /**
     * money is the robbers' shared pot, counted up toward max_money; actuality_players is a
     * separate counter that callers keep in step by hand, apart from players.size().
     */
    private int maxPlayers, minPlayers, money, max_money, arrested_players, actuality_players, time, timeToStart;
    private GameStatus status;
    private ArrayList<GamePlayer> players, spectators;
    /**
     * The team names "Robbers" and "Cops" are fixed here, and addPlayerEquip, removePlayerEquip
     * and eGiveArmors compare against these exact strings.
     */
    private GameEquip equip_robbers = new GameEquip("Robbers", null, 0, 0, true, false, false, false);
    private GameEquip equip_cops = new GameEquip("Cops", null, 0, 0, false, true, false, false);
    /**
     * equips holds the two team objects present at construction; setEquip_robbers and
     * setEquip_cops change only the fields, not the entries in this list.
     */
    private final ArrayList<GameEquip> equips = new ArrayList<>();
    /**
     * The two corners of the bank region, set one at a time through setSpawnBank and
     * setSpawnBank2.
     */
    private BlockVector3 spawn_bank_pos1, spawn_bank_pos2;
    private Location spawn, spawn_Arrest;

    /**
     * money and arrested_players start at 0 by default, and the teams are added to equips with
     * robbers first, which decides ties in eGetPerfectNonFullTeam.
     */
    public Game(String name, int maxPlayers, int minPlayers, int max_money, int time, int timeToStart, GameStatus status) {
        this.name = name;
        this.maxPlayers = maxPlayers;
        this.minPlayers = minPlayers;
        this.max_money = max_money;
        this.time = time;
        this.timeToStart = timeToStart;
        this.actuality_players = 0;
        this.status = status;
        this.players = new ArrayList<>();
        this.spectators = new ArrayList<>();
        equips.add(equip_robbers);
        equips.add(equip_cops);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public void setMinPlayers(int minPlayers) {
        this.minPlayers = minPlayers;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMax_money() {
        return max_money;
    }

    public void setMax_money(int max_money) {
        this.max_money = max_money;
    }

    public int getArrested_players() {
        return arrested_players;
    }

    public void setArrested_players(int arrested_players) {
        this.arrested_players = arrested_players;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTimeToStart() {
        return timeToStart;
    }

    public void setTimeToStart(int timeToStart) {
        this.timeToStart = timeToStart;
    }

    public GameStatus getStatus() {
        return status;
    }

    public void setStatus(GameStatus status) {
        this.status = status;
    }

    public int getActuality_players() {
        return actuality_players;
    }

    public void setActuality_players(int actuality_players) {
        this.actuality_players = actuality_players;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter the game
     * directly.
     */
    public ArrayList<GamePlayer> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<GamePlayer> players) {
        this.players = players;
    }

    public ArrayList<GamePlayer> getSpectators() {
        return spectators;
    }

    public void setSpectators(ArrayList<GamePlayer> spectators) {
        this.spectators = spectators;
    }

    public GameEquip getEquip_robbers() {
        return equip_robbers;
    }

    public void setEquip_robbers(GameEquip equip_robbers) {
        this.equip_robbers = equip_robbers;
    }

    public GameEquip getEquip_cops() {
        return equip_cops;
    }

    public void setEquip_cops(GameEquip equip_cops) {
        this.equip_cops = equip_cops;
    }

    /**
     * Does not check for a duplicate name, so joining twice creates two entries.
     */
    public void addPlayer(String player) {
        players.add(new GamePlayer(player));
    }

    /**
     * Any equip string other than "Robbers" is treated as cops. The given object is added to the
     * team list, while the equip is set on the first entry in players with the same name.
     */
    public void addPlayerEquip(GamePlayer player, String equip) {
        if (equip.equals("Robbers")) {
            equip_robbers.addPlayer(player);
            for (GamePlayer p : players) {
                if (p.getPlayer().equals(player.getPlayer())) {
                    p.setEquip(equip_robbers);
                    break;
                }
            }
        } else {
            equip_cops.addPlayer(player);
            for (GamePlayer p : players) {
                if (p.getPlayer().equals(player.getPlayer())) {
                    p.setEquip(equip_cops);
                    break;
                }
            }
        }
    }

    /**
     * As when adding, any name other than "Robbers" is treated as cops; only the first players
     * entry with the same name has its equip cleared.
     */
    public void removePlayerEquip(GamePlayer player, String equip) {
        if (equip.equals("Robbers")) {
            equip_robbers.removePlayer(player);
            for (GamePlayer p : players) {
                if (p.getPlayer().equals(player.getPlayer())) {
                    p.setEquip(null);
                    break;
                }
            }
        } else {
            equip_cops.removePlayer(player);
            for (GamePlayer p : players) {
                if (p.getPlayer().equals(player.getPlayer())) {
                    p.setEquip(null);
                    break;
                }
            }
        }
    }

    /**
     * Stops right after the removal, because going on with the for-each over a list that just
     * changed would throw ConcurrentModificationException.
     */
    public void removePlayer(String player) {
        for (GamePlayer p : players) {
            if (p.getPlayer().equals(player)) {
                players.remove(p);
                break;
            }
        }
    }

    /**
     * The player keeps their team membership; removal from players depends on GamePlayer equality,
     * so the object must match an entry there.
     */
    public void addSpectator(GamePlayer player) {
        spectators.add(player);
        players.remove(player);
    }

    public Location getSpawnRobbers() {
        return equip_robbers.getSpawn();
    }

    public Location getSpawnCops() {
        return equip_cops.getSpawn();
    }

    public void setSpawnRobbers(Location spawn) {
        equip_robbers.setSpawn(spawn);
    }

    public void setSpawnCops(Location spawn) {
        equip_cops.setSpawn(spawn);
    }

    public BlockVector3 getSpawnBank() {
        return spawn_bank_pos1;
    }

    public void setSpawnBank(BlockVector3 spawn_bank) {
        this.spawn_bank_pos1 = spawn_bank;
    }

    public BlockVector3 getSpawnBank2() {
        return spawn_bank_pos2;
    }

    public void setSpawnBank2(BlockVector3 spawn_bank) {
        this.spawn_bank_pos2 = spawn_bank;
    }

    public Location getSpawn() {
        return spawn;
    }

    public void setSpawn(Location spawn) {
        this.spawn = spawn;
    }

    public Location getSpawnArrest() {
        return spawn_Arrest;
    }

    public void setSpawnArrest(Location spawn_Arrest) {
        this.spawn_Arrest = spawn_Arrest;
    }

    public ArrayList<GameEquip> getEquips() {
        return equips;
    }

    /**
     * Schedules a sync task with no delay and a 20-tick period, about once a second. Each run
     * stops the task when the game is ending, when the pot has reached max_money, when the player
     * has left or is arrested, or when their BlockInteract.time_saved count reaches zero.
     * BlockInteract.time_saved must already have an entry for the player, or unboxing it throws.
     */
    public void tStealing(Player player) {
        this.taskID.put(player, Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            // Cancelling does not return, so this run still goes on to the checks below.
            if (getStatus().equals(GameStatus.ENDING))
                Bukkit.getScheduler().cancelTask(this.taskID.get(player));
            if (getMoney() >= getMax_money()) Bukkit.getScheduler().cancelTask(this.taskID.get(player));
            else if (main.getGamePlayer(player.getName()) == null || main.getGamePlayer(player.getName()).isArrested()) {
                Bukkit.getScheduler().cancelTask(this.taskID.get(player));
                BlockInteract.time_saved.remove(player);
            } else {
                // A count of 3 becomes 2, 1 and then 0 over three runs; at 0 the entry is removed
                // and the task is cancelled, but that same run still pays out below.
                BlockInteract.time_saved.put(player, BlockInteract.time_saved.get(player) - 1);
                if (BlockInteract.time_saved.get(player) <= 0) {
                    BlockInteract.time_saved.remove(player);
                    Bukkit.getScheduler().cancelTask(this.taskID.get(player));
                }
                if (getStatus().equals(GameStatus.RUNNING) && !Objects.requireNonNull(main.getGamePlayer(player.getName())).isArrested()) {
                    // The cap is checked before adding, so the pot can pass max_money: with 30 per
                    // second and a max of 100, it goes from 90 to 120 before the next run stops.
                    setMoney(getMoney() + main.config.getInt("Settings.money_per_second"));
                    main.getGamePlayer(player.getName()).setMoney_robbed(main.getGamePlayer(player.getName()).getMoney_robbed() + main.config.getInt("Settings.money_per_second"));
                    // Slot 0 is expected to hold the money bag, whose lore is rebuilt with %money%
                    // set to this player's own robbed total.
                    ItemMeta meta = player.getInventory().getItem(0).getItemMeta();
                    meta.setLore(coFo.cRlL(main.config.getStringList("Items.Money_Bag.Lore"), new String[]{"%money%"}, new String[]{String.valueOf(Objects.requireNonNull(main.getGamePlayer(player.getName())).getMoney_robbed())}));
                    player.getInventory().getItem(0).setItemMeta(meta);
                    // The title stays up for 20 ticks with no fade, so each run replaces it before
                    // it goes away.
                    player.sendTitle(coFo.cRl(new String[]{msg.getString("titles.stealing.title")}, new String[]{"%money%", "%max_money%"}, new String[]{String.valueOf(getMoney()), coFo.formattedMoney(getMax_money())}), coFo.cText(Objects.requireNonNull(msg.getString("titles.stealing.subtitle"))), 0, 20, 0);
                }
            }
        }, 0L, 20L));
    }

    public void cancelTask(Player player) {
        // Passes -1 when no id is stored for the player.
        Bukkit.getScheduler().cancelTask(this.taskID.getOrDefault(player, -1));
    }

    /**
     * Robbers win first when the pot has reached max_money; otherwise a team whose list is empty
     * loses, so cops win when both lists are empty. null means there is no winner yet.
     */
    public GameEquip getWinner() {
        if (getMoney() >= getMax_money()) return equip_robbers;
        else if (equip_robbers.getPlayersList().size() == 0) return equip_cops;
        else if (equip_cops.getPlayersList().size() == 0) return equip_robbers;
        return null;
    }

    /**
     * Fills the placeholders and turns each & into the § colour code. Any equip other than the
     * robbers object gets the cops message.
     */
    public List<String> getFormatWinner(GameEquip equip) {
        List<String> list;
        if (equip.equals(equip_robbers)) {
            list = msg.getStringList("messages.format_robbers_win_message");
            for (int i = 0; i < list.size(); i++) {
                list.set(i, list.get(i).replace("%money%", String.valueOf(getMoney())));
                list.set(i, list.get(i).replace("&", "§"));
            }
        } else {
            list = msg.getStringList("messages.format_cops_win_message");
            for (int i = 0; i < list.size(); i++) {
                list.set(i, list.get(i).replace("%arrested_players%", String.valueOf(getArrested_players())));
                list.set(i, list.get(i).replace("&", "§"));
            }
        }
        return list;
    }

    /**
     * Takes one life from the target. With 3 lives, the first two arrests leave 2 and 1 and jail
     * the player, and the third leaves 0 and makes them a spectator.
     */
    public void arrestPlayer(Player cop, Player target, Game game) {
        GamePlayer gamePlayer = main.getGamePlayer(target.getName());
        gamePlayer.setLives(gamePlayer.getLives() - 1);
        if (gamePlayer.getLives() > 0) {
            gamePlayer.setArrested(true);
            target.sendTitle(coFo.cText(msg.getString("titles.arresting.title")), coFo.cText(msg.getString("titles.arresting.subtitle")), 0, 20, 0);
            target.teleport(getSpawnArrest());
            // Stops the target's stealing task before the arrest timer starts.
            game.cancelTask(target);
            new GameTasks().tArrest(gamePlayer, this);
        } else {
            game.addSpectator(gamePlayer);
            Bukkit.getPlayer(gamePlayer.getPlayer()).setGameMode(GameMode.SPECTATOR);
            Bukkit.getPlayer(gamePlayer.getPlayer()).teleport(getSpawn());
            target.sendTitle(coFo.cText(msg.getString("titles.not_lives.title")), coFo.cText(msg.getString("titles.not_lives.subtitle")), 20, 40, 20);
            // The player leaves the robbers' list, whose size is what getWinner reads to give the
            // cops the win, and the robbers' separate counter is lowered by one.
            game.getEquip_robbers().getPlayersList().remove(gamePlayer);
            game.getEquip_robbers().setPlayers(game.getEquip_robbers().getPlayers() - 1);
        }
        // After addSpectator the target is no longer in players, so in that case they do not
        // receive this message.
        for (GamePlayer p : players) {
            Bukkit.getPlayer(p.getPlayer()).sendMessage(coFo.cRl(new String[]{msg.getString("messages.arresting")}, new String[]{"%player%", "%target%"}, new String[]{cop.getName(), target.getName()}));
        }
    }
}
