/*
 * Starts and stops a minigame plugin in which robbers and cops play timed rounds in configured
 * arenas. On enable it checks for WorldEdit, hooks PlaceholderAPI and Vault when present, and
 * loads the arena, settings, message and player-data YAML files into static fields. It then
 * rebuilds in-memory Game objects, registers listeners and the rvsc command, and starts repeating
 * tasks that redraw join and leaderboard signs. The static games list and the static lookup
 * helpers are the shared state that other classes use to find a game, team or player by name.
 * Vault balances are read into a map on enable and written back on disable.
 */
package org.me.leo_s;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.math.BlockVector3;
import fr.mrmicky.fastboard.FastBoard;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.me.leo_s.Variables.LoadPlaceHolder;
import org.me.leo_s.commands.CommandManager;
import org.me.leo_s.economy.EconomyManager;
import org.me.leo_s.economy.VaultHook;
import org.me.leo_s.events.BlockBreak;
import org.me.leo_s.events.BlockCommands;
import org.me.leo_s.events.BlockInteract;
import org.me.leo_s.events.BlockPlace;
import org.me.leo_s.events.DropItems;
import org.me.leo_s.events.InventoryInteract;
import org.me.leo_s.events.PlayerInteract;
import org.me.leo_s.events.PlayerLeave;
import org.me.leo_s.events.PlayerPvp;
import org.me.leo_s.events.SignsCreator;
import org.me.leo_s.files.ArenasFile;
import org.me.leo_s.files.ConfigFile;
import org.me.leo_s.files.DataFile;
import org.me.leo_s.files.MessagesFile;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.gamemanager.GameEquip;
import org.me.leo_s.gamemanager.GamePlayer;
import org.me.leo_s.gamemanager.GameStatus;
import org.me.leo_s.manageitems.ItemsExecute;
import org.me.leo_s.utils.coFo;

/**
 * Plugin entry point; the static instance, config fields and games list are global state that the
 * lookup helpers and other classes read.
 */
public class main extends JavaPlugin {
    /**
     * Set first in onEnable so the sign tasks can schedule against it.
     */
    public static main instance;

    /**
     * Assigned in onEnable before any loader runs, so every later step and any code reading these
     * fields after enable sees the loaded files.
     */
    public static FileConfiguration arenas;
    public static FileConfiguration config;
    public static FileConfiguration messages;
    private VaultHook vaultHook;

    public EconomyManager economyManager;
    public static FileConfiguration data;

    /**
     * Holds each managed sign's repeating task, keyed by the sign state captured when the task
     * started.
     */
    public static HashMap<Sign, BukkitRunnable> signs = new HashMap<>();

    public String version;
    /**
     * Filled by updateChecker with the first line of the update endpoint's reply; it stays null if
     * that request fails.
     */
    public String latestversion;

    /**
     * Every arena from the arenas file, enabled or not, in load order; getGame returns the first
     * entry whose name matches.
     */
    public static ArrayList<Game> games = new ArrayList<>();

    /**
     * Per-player scoreboards keyed by UUID, shared statically.
     */
    public static final Map<UUID, FastBoard> boards = new HashMap<>();

    /**
     * Vault balances by player UUID: filled from players.<uuid>.money_vault by loadPlayers and
     * written back to the same path in onDisable.
     */
    public final HashMap<UUID, Double> player_balance = new HashMap<>();

    @Override
    public void onEnable() {
        // Must come first, because the sign tasks scheduled later pass instance as their owning
        // plugin.
        instance = this;
        version = this.getDescription().getVersion();
        // WorldEdit is the only hard dependency: without it the plugin disables itself and returns
        // before any file, command or listener is set up.
        if(Bukkit.getPluginManager().getPlugin("WorldEdit") == null){
            getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &cYou need to install &eWorldEdit&c to use this plugin!"));
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }else getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &aDependency WorldEdit loaded!"));


        // PlaceholderAPI is optional; the placeholder expansion is registered only when it is
        // installed.
        if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") == null){
            getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &cCould not find &ePlaceholderAPI"));
        }else {
            new LoadPlaceHolder().register();
            getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &aDependency PlaceholderAPI loaded!"));
        }

        // Vault is optional too; when it is absent, economyManager and vaultHook stay null, which
        // is why onDisable checks vaultHook before unhooking.
        if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
            getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &cCould not find Vault"));
        } else {
            this.economyManager = new EconomyManager();
            this.vaultHook = new VaultHook();
            this.vaultHook.hook();

        }

        arenas = ArenasFile.getConfig();
        config = ConfigFile.getConfig();
        messages = MessagesFile.getConfig();
        data = DataFile.getConfig();

        // Order matters: loadPlayers and loadGames read data and arenas, and registerSigns runs
        // after loadGames because the join-sign task looks games up by name.
        loadFiles();
        registerCommands();
        registerEvents();
        loadPlayers();
        loadGames();
        registerSigns();
        updateChecker();
        sendMessagePlugin();

        // checkMessageConfig runs last and reads messages.yml and config.yml from disk; an I/O
        // failure there is rethrown unchecked, failing the enable.
        try {
            checkMessageConfig();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each key under players must be a UUID string, or UUID.fromString throws; a player with no
     * money_vault value is loaded with 0.0, the default of getDouble.
     */
    private void loadPlayers() {
        if (data.contains("players")) {
            for (String uuid : data.getConfigurationSection("players").getKeys(false)) {
                player_balance.put(UUID.fromString(uuid), data.getDouble("players." + uuid + ".money_vault"));
            }
        }
    }

    private void sendMessagePlugin() {
        getServer().getConsoleSender().sendMessage(coFo.cText("&6+---------------------------+"));
        getServer().getConsoleSender().sendMessage(coFo.cText("    &e&lRobbers VS Cops"));
        getServer().getConsoleSender().sendMessage(coFo.cText("&7"));
        getServer().getConsoleSender().sendMessage(coFo.cText("&aThanks for use my plugin!"));
        getServer().getConsoleSender().sendMessage(coFo.cText("&fDiscord Support: &9https://discord.gg/"));
        getServer().getConsoleSender().sendMessage(coFo.cText("&7"));
        getServer().getConsoleSender().sendMessage(coFo.cText("&fIs premium: &cNo"));
        getServer().getConsoleSender().sendMessage(coFo.cText("&fAuthor: &aPluginDev#0000"));
        getServer().getConsoleSender().sendMessage(coFo.cText("&6+---------------------------+"));
    }

    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &cDisabled plugin, bay bay :)"));
        // vaultHook is only set when Vault was found during enable.
        if (vaultHook != null) {
            vaultHook.unHook();
        }

        // Copies every in-memory balance back under players.<uuid>.money_vault, so balances
        // changed during the session are kept once the data file is saved on the next line.
        for (UUID uuid : player_balance.keySet()) {
            data.set("players." + uuid + ".money_vault", player_balance.get(uuid));
        }
        DataFile.getConfig().save();

    }

    /**
     * Calls write on each of the four file wrappers, then logs that the files are loaded.
     */
    public void loadFiles() {
        ArenasFile.getConfig().write();
        ConfigFile.getConfig().write();
        MessagesFile.getConfig().write();
        DataFile.getConfig().write();
        getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &aFiles loaded!"));
    }

    /**
     * One instance of each listener is registered, all owned by this plugin.
     */
    public void registerEvents(){
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new ItemsExecute(), this);
        pm.registerEvents(new BlockInteract(), this);
        pm.registerEvents(new PlayerInteract(), this);
        pm.registerEvents(new PlayerLeave(), this);
        pm.registerEvents(new InventoryInteract(), this);
        pm.registerEvents(new BlockBreak(),this);
        pm.registerEvents(new BlockPlace(), this);
        pm.registerEvents(new DropItems(), this);
        pm.registerEvents(new PlayerPvp(), this);
        pm.registerEvents(new SignsCreator(), this);
        pm.registerEvents(new BlockCommands(), this);
        getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &aEvents loaded!"));
    }

    /**
     * Builds a Game for each key under Arenas. For example, Arenas.Bank1 with enabled true and
     * max_players 10 becomes a WAITING game named Bank1 with its lobby, team spawns, arrest spawn
     * and bank corners set. A key with enabled false is added as DISABLED with max_money 0 and no
     * locations. Does nothing if the Arenas section is missing.
     */
    public void loadGames(){
        if(!arenas.contains("Arenas")) return;
        for(String game : Objects.requireNonNull(arenas.getConfigurationSection("Arenas")).getKeys(false)){
            int max_players = arenas.getInt("Arenas."+game+".max_players");
            int min_players = arenas.getInt("Arenas."+game+".min_players");
            int time = arenas.getInt("Arenas."+game+".time");
            int time_to_start = arenas.getInt("Arenas."+game+".time_to_start");
            // Locations and team limits are read only for enabled arenas, so a half-configured
            // arena still loads as a DISABLED entry without reading its missing coordinates.
            if(arenas.getBoolean("Arenas."+game+".enabled")){
                int max_robbers = arenas.getInt("Arenas."+game+".Robbers.max_players");
                int max_cops = arenas.getInt("Arenas."+game+".Cops.max_players");
                int max_money = arenas.getInt("Arenas."+game+".max_money");

                // Each location's world comes from Bukkit.getWorld by the stored name; if no world
                // with that name is loaded, the Location is built with a null world.
                Location lobby = new Location(Bukkit.getWorld(arenas.getString("Arenas."+game+".lobby.world")), arenas.getDouble("Arenas."+game+".lobby.x"), arenas.getDouble("Arenas."+game+".lobby.y"), arenas.getDouble("Arenas."+game+".lobby.z"), (float) arenas.getDouble("Arenas."+game+".lobby.yaw"), (float) arenas.getDouble("Arenas."+game+".lobby.pitch"));
                Location spawn_robbers = new Location(Bukkit.getWorld(arenas.getString("Arenas."+game+".spawn_robbers.world")), arenas.getDouble("Arenas."+game+".spawn_robbers.x"), arenas.getDouble("Arenas."+game+".spawn_robbers.y"), arenas.getDouble("Arenas."+game+".spawn_robbers.z"), (float) arenas.getDouble("Arenas."+game+".spawn_robbers.yaw"), (float) arenas.getDouble("Arenas."+game+".spawn_robbers.pitch"));
                Location spawn_cops = new Location(Bukkit.getWorld(arenas.getString("Arenas."+game+".spawn_cops.world")), arenas.getDouble("Arenas."+game+".spawn_cops.x"), arenas.getDouble("Arenas."+game+".spawn_cops.y"), arenas.getDouble("Arenas."+game+".spawn_cops.z"), (float) arenas.getDouble("Arenas."+game+".spawn_cops.yaw"), (float) arenas.getDouble("Arenas."+game+".spawn_cops.pitch"));
                Location spawn_arrest = new Location(Bukkit.getWorld(arenas.getString("Arenas."+game+".spawn_arrest.world")), arenas.getDouble("Arenas."+game+".spawn_arrest.x"), arenas.getDouble("Arenas."+game+".spawn_arrest.y"), arenas.getDouble("Arenas."+game+".spawn_arrest.z"), (float) arenas.getDouble("Arenas."+game+".spawn_arrest.yaw"), (float) arenas.getDouble("Arenas."+game+".spawn_arrest.pitch"));
                // The bank region is two block corners read as integers, both passed to
                // setSpawnBank in pos1, pos2 order.
                BlockVector3 spawn_bank_pos1 = BlockVector3.at(arenas.getInt("Arenas."+game+".spawn_bank.pos1.x"), arenas.getInt("Arenas."+game+".spawn_bank.pos1.y"), arenas.getInt("Arenas."+game+".spawn_bank.pos1.z"));
                BlockVector3 spawn_bank_pos2 = BlockVector3.at(arenas.getInt("Arenas."+game+".spawn_bank.pos2.x"), arenas.getInt("Arenas."+game+".spawn_bank.pos2.y"), arenas.getInt("Arenas."+game+".spawn_bank.pos2.z"));
                // The game is added to the list before the setters below, because each setter
                // reaches it again through getGame by name.
                games.add(new Game(game, max_players, min_players, max_money, time, time_to_start, GameStatus.WAITING));
                getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &aGame &e"+game+"&a loaded"));
                getGame(game).setSpawn(lobby);
                getGame(game).setSpawnBank(spawn_bank_pos1);
                getGame(game).setSpawnBank(spawn_bank_pos2);
                getGame(game).setSpawnCops(spawn_cops);
                getGame(game).setSpawnRobbers(spawn_robbers);
                getGame(game).setSpawnArrest(spawn_arrest);
                getGame(game).getEquip_cops().setMax_players(max_cops);
                getGame(game).getEquip_robbers().setMax_players(max_robbers);
            }else {
                games.add(new Game(game, max_players, min_players, 0, time,time_to_start, GameStatus.DISABLED));
                getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &cAn incomplete game is loaded! Please finish setting it up!"));
            }
        }
        getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &e"+games.size()+"&a games loaded!"));
    }

    /**
     * getCommand returns null when rvsc is not declared in the plugin descriptor; requireNonNull
     * turns that into an immediate failure.
     */
    public void registerCommands(){
        Objects.requireNonNull(getCommand("rvsc")).setExecutor(new CommandManager());
        getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &aCommands loaded!"));
    }

    /**
     * Starts one repeating task per sign entry in config under Signs.<id> (world, x, y, z). A sign
     * whose first line equals the translated Signs.line1 header is a join sign; otherwise the
     * stored type chooses a money or an arrests leaderboard. Does nothing if the Signs section is
     * missing.
     */
    public void registerSigns(){
        if(!config.contains("Signs")) return;
        for(String sign : Objects.requireNonNull(config.getConfigurationSection("Signs")).getKeys(false)){
            // The location has no yaw or pitch; only the block at it matters.
            Location loc = new Location(Bukkit.getWorld(config.getString("Signs."+sign+".world")), config.getDouble("Signs."+sign+".x"), config.getDouble("Signs."+sign+".y"), config.getDouble("Signs."+sign+".z"));
            // Entries whose block is no longer a sign are skipped, so they get no task.
            if (!(loc.getBlock().getState() instanceof Sign s)) continue;
            if(s.getLine(0).equals(coFo.cText(messages.getString("Signs.line1")))) {
                // Arena join sign, refreshed every second
                BukkitRunnable runnable = new BukkitRunnable() {
                    @Override
                    public void run() {
                        if (main.getGame(ChatColor.stripColor(s.getLine(1))) == null) return;
                        s.setLine(0, coFo.cText(messages.getString("Signs.line1")));
                        s.setLine(1, coFo.cRl(new String[]{messages.getString("Signs.line2")}, new String[]{"%arena%"}, new String[]{ChatColor.stripColor(s.getLine(1))}));
                        s.setLine(2, coFo.cRl(new String[]{messages.getString("Signs.line3")}, new String[]{"%players%", "%max_players%"}, new String[]{String.valueOf(main.getGame(ChatColor.stripColor(s.getLine(1))).getPlayers().size()), String.valueOf(main.getGame(ChatColor.stripColor(s.getLine(1))).getMaxPlayers())}));
                        s.setLine(3, coFo.cRl(new String[]{messages.getString("Signs.line4")}, new String[]{"%status%"}, new String[]{coFo.formattedStatus(main.getGame(ChatColor.stripColor(s.getLine(1))).getStatus())}));
                        s.update();
                    }
                };
                // Starts at once, then repeats every 20 ticks on the main thread.
                runnable.runTaskTimer(instance, 0L, 20L);
                signs.put(s, runnable);
            }else{
                // Any type other than money is treated as an arrests leaderboard.
                if(config.get("Signs." + sign + ".type").equals("money")) {
                    // Top money sign: the rank is read from the digits on line 2, refreshed every 5 minutes
                    BukkitRunnable runnable = new BukkitRunnable() {
                        @Override
                        public void run() {
                            DataFile.getConfig().reload();
                            if (!data.contains("players")) return;
                            String position = ChatColor.stripColor(s.getLine(1)).replaceAll("[^0-9]", "");
                            if (position.isEmpty()) position = s.getLine(2);
                            // Ranks every stored player by players.<uuid>.money, highest first,
                            // and skips rank minus one entries, so rank 3 skips two players and
                            // lands on the third.
                            Stream<Map.Entry<String, Integer>> sorted =
                                    data.getConfigurationSection("players").getKeys(false).stream()
                                            .collect(Collectors.toMap(Function.identity(),
                                                    s1 -> data.getInt("players." + s1 + ".money")))
                                            .entrySet().stream()
                                            .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                                            .skip(Integer.parseInt(position) - 1);
                            // When the rank is past the end of the list, no key is found and the
                            // sign keeps its previous text.
                            String playerMoney = sorted.findFirst().map(Map.Entry::getKey).orElse("");
                            if(playerMoney.isEmpty() || playerMoney.isBlank()) return;

                            // The ranking is rebuilt from a fresh map so the chosen player's
                            // displayed place can be found by position.
                            Stream<Map.Entry<String, Integer>> ranking =
                                    data.getConfigurationSection("players").getKeys(false).stream()
                                            .collect(Collectors.toMap(Function.identity(),
                                                    s1 -> data.getInt("players." + s1 + ".money")))
                                            .entrySet().stream()
                                            .sorted(Map.Entry.<String, Integer>comparingByValue().reversed());

                            List<String> sortedList = ranking.map(Map.Entry::getKey).toList();
                            // place is the player's one-based position in the second ranking; with
                            // rank 3 and distinct money totals it is 3.
                            int place = sortedList.indexOf(playerMoney) + 1;

                            s.setLine(0, coFo.cText(messages.getString("Signs.tops_money_robbed_signs.line1")));
                            s.setLine(1, coFo.cRl(new String[]{messages.getString("Signs.tops_money_robbed_signs.line2")}, new String[]{"%index%"}, new String[]{String.valueOf(place)}));
                            // Data keys must be UUID strings; the shown name is whatever Bukkit
                            // has recorded for that offline player.
                            s.setLine(2, coFo.cRl(new String[]{messages.getString("Signs.tops_money_robbed_signs.line3")}, new String[]{"%player%"}, new String[]{Bukkit.getOfflinePlayer(UUID.fromString(playerMoney)).getName()}));
                            s.setLine(3, coFo.cRl(new String[]{messages.getString("Signs.tops_money_robbed_signs.line4")}, new String[]{"%money%"}, new String[]{coFo.formattedMoney(data.getInt("players." + playerMoney + ".money"))}));
                            s.update();
                        }
                    };
                    // 6000 ticks at 20 ticks per second is five minutes between redraws.
                    runnable.runTaskTimer(instance, 0L, 6000L);
                    signs.put(s, runnable);
                }else{
                    // Top arrests sign: the rank is read from the digits on line 2, refreshed every 5 minutes
                    BukkitRunnable runnable = new BukkitRunnable() {
                        @Override
                        public void run() {
                            DataFile.getConfig().reload();
                            if (!data.contains("players")) return;
                            // Same rank parsing as the money sign, but ranking uses
                            // players.<uuid>.arrested.
                            String position = ChatColor.stripColor(s.getLine(1)).replaceAll("[^0-9]","");
                            if (position.isEmpty()) position = s.getLine(2);
                            Stream<Map.Entry<String, Integer>> sorted =
                                    data.getConfigurationSection("players").getKeys(false).stream()
                                            .collect(Collectors.toMap(Function.identity(),
                                                    s1 -> data.getInt("players." + s1 + ".arrested")))
                                            .entrySet().stream()
                                            .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                                            .skip(Integer.parseInt(position) - 1);
                            // If no player holds that rank, the task returns and the sign keeps
                            // its previous text.
                            String playerArrested = sorted.findFirst().map(Map.Entry::getKey).orElse("");
                            if(playerArrested.isEmpty() || playerArrested.isBlank()) return;

                            Stream<Map.Entry<String, Integer>> ranking =
                                    data.getConfigurationSection("players").getKeys(false).stream()
                                            .collect(Collectors.toMap(Function.identity(),
                                                    s1 -> data.getInt("players." + s1 + ".arrested")))
                                            .entrySet().stream()
                                            .sorted(Map.Entry.<String, Integer>comparingByValue().reversed());

                            // Gives the displayed place, which matches the requested rank when
                            // arrest counts are distinct.
                            List<String> sortedList = ranking.map(Map.Entry::getKey).toList();
                            int place = sortedList.indexOf(playerArrested) + 1;

                            s.setLine(0, coFo.cText(messages.getString("Signs.tops_arrested_signs.line1")));
                            s.setLine(1, coFo.cRl(new String[]{messages.getString("Signs.tops_arrested_signs.line2")}, new String[]{"%index%"}, new String[]{String.valueOf(place)}));
                            s.setLine(2, coFo.cRl(new String[]{messages.getString("Signs.tops_arrested_signs.line3")}, new String[]{"%player%"}, new String[]{Bukkit.getOfflinePlayer(UUID.fromString(playerArrested)).getName()}));
                            s.setLine(3, coFo.cRl(new String[]{messages.getString("Signs.tops_arrested_signs.line4")}, new String[]{"%arrested_players%"}, new String[]{String.valueOf(data.getInt("players."+playerArrested+".arrested"))}));
                            s.update();
                        }
                    };
                    runnable.runTaskTimer(instance, 0L, 6000L);
                    signs.put(s, runnable);
                }
            }
        }
        getServer().getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &aSigns tasks started!"));
    }

    /**
     * Adds to the shared list without checking for a game with the same name; getGame would still
     * return the earlier one.
     */
    public static void addGame(Game game){
        games.add(game);
    }

    public static void removeGame(Game game){
        games.remove(game);
    }

    /**
     * Linear scan by exact, case-sensitive name; returns null when no game matches.
     */
    public static Game getGame(String name){
        for(Game game : games){
            if(game.getName().equals(name)){
                return game;
            }
        }
        return null;
    }

    /**
     * Scans every player of every game and returns the first game holding a player whose getPlayer
     * value equals the name, or null.
     */
    public static Game getGameByPlayer(String name){
        for(Game game : games){
            for(GamePlayer player : game.getPlayers()){
                if(player.getPlayer().equals(name)){
                    return game;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getGameByPlayer, but returns the matched player's equip.
     */
    public static GameEquip getGameEquip(String name){
        for(Game game : games){
            for(GamePlayer player : game.getPlayers()){
                if(player.getPlayer().equals(name)){
                    return player.getEquip();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first matching GamePlayer across all games, or null.
     */
    public static GamePlayer getGamePlayer(String name){
        for(Game game : games){
            for(GamePlayer player : game.getPlayers()){
                if(player.getPlayer().equals(name)){
                    return player;
                }
            }
        }
        return null;
    }

    /**
     * Gives the same answer as testing getGame(name) for null.
     */
    public static boolean isGameExist(String name){
        for(Game game : games){
            if(game.getName().equals(name)){
                return true;
            }
        }
        return false;
    }

    /**
     * True when any game holds a player whose getPlayer value equals the name.
     */
    public static boolean isGameContainsPlayer(String name){
        for(Game game : games){
            for(GamePlayer player : game.getPlayers()){
                if(player.getPlayer().equals(name)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Safe to cast only after onEnable has passed its WorldEdit check; otherwise the plugin would
     * have disabled itself.
     */
    public static WorldEditPlugin getWorldEdit(){
        return (WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit");
    }

    /**
     * Fetches the latest published version string and warns on the console when it differs from
     * this plugin's version; any failure, including a timeout, is caught and logged as one line.
     */
    public void updateChecker(){
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(
                    "https://api.spigotmc.org/legacy/update.php?resource=106441").openConnection();
            // The same value, in milliseconds, bounds both connecting and reading, so a slow
            // endpoint holds up enable for at most a few seconds.
            int timed_out = 1250;
            con.setConnectTimeout(timed_out);
            con.setReadTimeout(timed_out);
            // Only the first line of the reply is kept.
            this.latestversion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();

            // Replies longer than seven characters are not treated as a version and are silently
            // ignored; for example "1.2.3" is compared, while a longer error text is not.
            if (this.latestversion.length() <= 7) {
                if (!this.version.equals(this.latestversion)) {
                    Bukkit.getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &cThere is a new version available! " + latestversion));
                    Bukkit.getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &cYou can download it here: &ehttps://www.spigotmc.org/resources/106441"));
                }
            }
        } catch (Exception ex) {
            Bukkit.getConsoleSender().sendMessage(coFo.cText("&e[RobbersVSCops] &cFailed to check for a update on spigot."));
        }
    }

    /**
     * Adds entries that older messages.yml and config.yml files may lack. It looks for marker
     * words in the raw file text, sets defaults for each missing group and saves. Both files must
     * exist on disk, or readAllBytes throws IOException.
     */
    public void checkMessageConfig() throws IOException {
        Path messagesPath = Paths.get(getDataFolder() + File.separator + "messages.yml");
        Path configPath = Paths.get(getDataFolder() + File.separator + "config.yml");

        // Both texts are read once, before any save, so each check below tests the file as it was
        // at startup.
        String messagesText = new String(Files.readAllBytes(messagesPath));
        String configText = new String(Files.readAllBytes(configPath));
        // A plain substring test: "Signs" anywhere in the file, even inside another key or value,
        // counts as present.
        if(!messagesText.contains("Signs")){
            messages.set("Signs.line1","&6[&e&lRVSC&6]");
            messages.set("Signs.line2","&e%arena%");
            messages.set("Signs.line3","&a%players%&7/&a%max_players%");
            messages.set("Signs.line4","&e%status%");
            MessagesFile.getConfig().save();
        }

        if(!messagesText.contains("tops_money_robbed_signs")){
            messages.set("Signs.tops_money_robbed_signs.line1","&6[&e&lTOPS&6]");
            messages.set("Signs.tops_money_robbed_signs.line2","&e&l%index%# &aTop Money");
            messages.set("Signs.tops_money_robbed_signs.line3","&a%player%");
            messages.set("Signs.tops_money_robbed_signs.line4","&a%money%$");

            messages.set("Signs.tops_arrested_signs.line1","&6[&e&lTOPS&6]");
            messages.set("Signs.tops_arrested_signs.line2","&e&l%index%# &aTop Arrested");
            messages.set("Signs.tops_arrested_signs.line3","&a%player%");
            messages.set("Signs.tops_arrested_signs.line4","&e%arrested_players%");
            MessagesFile.getConfig().save();
        }
        // This group writes to both files: a message in messages.yml and a default command
        // whitelist in config.yml.
        if(!messagesText.contains("command_blocked")){
            messages.set("messages.command_blocked","&cYou can't use this command in game!");
            MessagesFile.getConfig().save();

            List<String> whitelistCommands = new ArrayList<>();
            whitelistCommands.add("rvsc");
            whitelistCommands.add("rvsc join");
            whitelistCommands.add("rvsc leave");
            config.set("Whitelist_commands",whitelistCommands);
            ConfigFile.getConfig().save();
        }

        // Only the vault-support check reads the config text; the others all test messages.yml.
        if(!configText.contains("vault-support")){
            config.set("vault-support", true);
            ConfigFile.getConfig().save();
        }

        // player_not_found marks the whole economy message group, so if it is missing every
        // message and usage line below is set, along with the winner reward in config.yml.
        if(!messagesText.contains("player_not_found")){
            messages.set("messages.player_not_found", "&cThe player %player%&c was not found.");
            messages.set("messages.invalid_amount", "&cThe amount %amount%&c is invalid.");
            messages.set("messages.give", "&aYou have given &e$%amount%&a to &e%player%&a.");
            messages.set("messages.given", "&aYou have received &e$%amount%&a from &e%player%&a.");
            messages.set("messages.take", "&aYou have taken &e$%amount%&a from &e%player%&a.");
            messages.set("messages.take_target", "&aYou have lost &e$%amount%&a from &e%player%&a.");
            messages.set("messages.vault_not_enabled", "&cVault is not enabled!");
            messages.set("messages.not_enough_money", "&cThe player %player%&c does not have enough money &a($%amount%)&c.");
            messages.set("messages.reward", "&aYou have received &e$%amount%&a for the win of the game.");

            messages.set("commands_usage.give", "&cUsage: /rvsc give <player> <amount>");
            messages.set("commands_usage.take", "&cUsage: /rvsc take <player> <amount>");
            config.set("Settings.give-money-to-winner", 100.0);
            MessagesFile.getConfig().save();
            ConfigFile.getConfig().save();
        }

    }
}
