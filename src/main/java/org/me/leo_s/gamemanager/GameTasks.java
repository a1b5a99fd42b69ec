/*
 * Runs the timed phases of a match as repeating Bukkit tasks that fire once per second: the lobby
 * countdown, the running match, the ending delay, arrest timers and a live scoreboard per player.
 * Control flows tGameJoin to tStartGame to tFinishGame, each scheduled by the one before it once
 * its own task cancels. The Game object holds the shared state: status, remaining times, player
 * lists and counters. These tasks both mutate it and read it back, and tFinishGame restores it
 * from the arenas config. Per-player lookups go through player names and UUIDs, and tFinishGame
 * persists per-player stats to the data file.
 */
package org.me.leo_s.gamemanager;

import fr.mrmicky.fastboard.FastBoard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.me.leo_s.events.BlockInteract;
import org.me.leo_s.files.DataFile;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class GameTasks {

    // Obtenemos el main
    private final main plugin = main.instance;

    /**
     * These copy main's static config references when a GameTasks is created, so a later
     * reassignment in main is not seen by an existing instance.
     */
    FileConfiguration config = main.config;
    FileConfiguration arenas = main.arenas;
    FileConfiguration msg = main.messages;

    /**
     * Static, so it is shared by all GameTasks instances; the scoreboard task reads the flag to
     * pick its layout, and tFinishGame removes each player's entry.
     */
    public static HashMap<UUID, Boolean> isGameStarted = new HashMap<>();

    /**
     * Starts the start countdown for a game, but only on the call where the player count equals
     * the minimum exactly; calls above or below the minimum do nothing.
     */
    public void tGameJoin (Game game) {

        // Obtenemos el número de jugadores
        if (game.getActuality_players() == game.getMinPlayers()) {

            // Tiempo para empezar el juego
            int[] time = { game.getTimeToStart() };
            game.setStatus(GameStatus.STARTING);
            BukkitRunnable runnable = new BukkitRunnable() {
                public void run() {

                    // Modificamos el tiempo
                    game.setTimeToStart(time[0] -1);
                    // Together with the line above, this keeps the game's timeToStart equal to the
                    // local counter, which the scoreboard shows as %time%. With timeToStart 20,
                    // the first run at delay 0 already shows 19.
                    time[0]--;

                    // Verificamos si el juego se ha cancelado
                    if (game.getActuality_players() < game.getMinPlayers()) {
                        // If players left during the countdown, everyone remaining is told, the
                        // arena's configured start time is restored and the game goes back to
                        // WAITING; this check comes before the start branch, so a drop on the last
                        // second still cancels.
                        for (GamePlayer gamePlayer : game.getPlayers()) {
                            Player p = Bukkit.getPlayer(gamePlayer.getPlayer());
                            Objects.requireNonNull(p).sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.game_start_cancelled"))));
                        }

                        // Reseteamos el juego
                        game.setTimeToStart(arenas.getInt("Arenas." + game.getName() + ".time_to_start"));
                        game.setStatus(GameStatus.WAITING);

                        cancel();
                        return;

                    }

                    // Iniciamos el juego
                    if (time[0] < 1) {

                        // Reached when the counter hits 0, which returns before the announcements
                        // below, so they only ever show values from the counter's starting value
                        // down to 1.
                        game.setStatus(GameStatus.RUNNING);

                        // Enviamos el title
                        for (GamePlayer gamePlayer : game.getPlayers()) {

                            Player p = Bukkit.getPlayer(gamePlayer.getPlayer());
                            Objects.requireNonNull(p).sendTitle(coFo.cText(Objects.requireNonNull(msg.getString("titles.arena_start.title"))),
                                    coFo.cText(Objects.requireNonNull(msg.getString("titles.arena_start.subtitle"))), 10, 40, 10);

                            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 10, 4);
                            // Players become damageable only now.
                            p.setInvulnerable(false);
                        }

                        // The game setup runs before the match timer is scheduled, and this
                        // countdown task then cancels itself.
                        GameExecute.eStartGame(game);

                        tStartGame(game);

                        cancel();

                        return;

                    }

                    // Enviamos el title
                    if (time[0] == 15) {
                        // Announces 15 and 10 once each, then 5 down to 1 every second, each with
                        // a different colour prefix and a pling sound.
                        for (GamePlayer gamePlayer : game.getPlayers()) {
                            Player p = Bukkit.getPlayer(gamePlayer.getPlayer());
                            Objects.requireNonNull(p).sendTitle(coFo.cText("&c&l" + time[0]), null, 0, 20, 0);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 10, 3);
                        }
                    }

                    // Enviamos el title
                    if (time[0] == 10) {
                        for (GamePlayer gamePlayer : game.getPlayers()) {
                            Player p = Bukkit.getPlayer(gamePlayer.getPlayer());
                            Objects.requireNonNull(p).sendTitle(coFo.cText("&e&l" + time[0]), null, 0, 20, 0);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 10, 3);
                        }
                    }

                    // Enviamos el title
                    if (time[0] <= 5) {
                        for (GamePlayer gamePlayer : game.getPlayers()) {
                            Player p = Bukkit.getPlayer(gamePlayer.getPlayer());
                            Objects.requireNonNull(p).sendTitle(coFo.cText("&a&l" + time[0]), null, 0, 20, 0);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 10, 3);
                        }
                    }
                }
            };
            runnable.runTaskTimer(plugin, 0L, 20L); // 0L significa que empieza instantáneamente, y 20L repite cada segundo
        }
    }

    /**
     * Runs the match clock: each second it checks for a winning team, then for time running out,
     * then for one or fewer players left, and only then counts down. Any of the three endings
     * hands over to tFinishGame.
     */
    public void tStartGame (Game game) {

        // Obtenemos el tiempo
        int[] time = { game.getTime() };
        BukkitRunnable runnable = new BukkitRunnable() {
            public void run() {

                // Verificamos si hay un ganador
                GameEquip equip = game.getWinner();
                // The winner is checked before the clock, so a team that wins on the last second
                // is still rewarded. Every player sees the winner text, but only members of the
                // winning team get the configured money deposit and reward message.
                if (equip != null) {

                    // Obtenemos todos los jugadores para avisarles
                    for (GamePlayer gamePlayer : game.getPlayers()) {

                        Player p = Bukkit.getPlayer(gamePlayer.getPlayer());

                        game.getFormatWinner(equip).forEach(s -> p.sendMessage(coFo.cText(s)));

                        if (equip.getPlayersList().contains(gamePlayer)) {

                            // Establecemos el dinero
                            main.instance.economyManager.depositPlayer(p, config.getDouble("Settings.give-money-to-winner"));

                            p.sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.reward")).replace("%amount%", String.valueOf(config.getDouble("Settings.give-money-to-winner")))));
                        }

                        // Everyone is made invulnerable for the ending phase, and tFinishGame's
                        // teleport removes this again.
                        Objects.requireNonNull(p).setInvulnerable(true);

                    }

                    tFinishGame(game);
                    cancel();
                    return;

                }

                // Verificamos si se quedo sin tiempo
                if (time[0] < 1) {

                    // Obtenemos todos los jugadores para sacarlos
                    for (GamePlayer gamePlayer : game.getPlayers()) {
                        // Time-out and the last-player case below both send the same
                        // game_time_over message and make players invulnerable.
                        Player p = Bukkit.getPlayer(gamePlayer.getPlayer());
                        Objects.requireNonNull(p).sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.game_time_over"))));
                        p.setInvulnerable(true);
                    }

                    tFinishGame(game);

                    cancel();
                    return;
                }

                // Si solo queda un jugador
                if (game.getActuality_players() <= 1) {
                    for (GamePlayer gamePlayer : game.getPlayers()) {
                        Player p = Bukkit.getPlayer(gamePlayer.getPlayer());
                        Objects.requireNonNull(p).sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.game_time_over"))));
                        p.setInvulnerable(true);
                    }

                    tFinishGame(game);

                    cancel();
                    return;
                }

                // Modificamos el tiempo
                game.setTime(game.getTime() -1);
                // The game's time is decremented alongside the local counter, which keeps the
                // %time% placeholder in the running scoreboard in step.
                time[0]--;
            }
        };
        runnable.runTaskTimer(plugin, 0L, 20L); // 0L significa que empieza instantáneamente, y 20L repite cada segundo

    }

    /**
     * Sets the game to ENDING, waits Settings.time_to_finish seconds, then moves everyone out and
     * resets the game to a reusable WAITING state.
     */
    public void tFinishGame (Game game) {

        // Tiempo para acabar el juego
        int[] time = { config.getInt("Settings.time_to_finish") };
        // ENDING is set at once, before the delay, and running arrest timers watch for it and
        // stop.
        game.setStatus(GameStatus.ENDING);

        // Teletranspoartamos a los jugadores al hub
        Location lobby = new Location(Bukkit.getWorld(Objects.requireNonNull(config.getString("Lobby.world"))),
                config.getDouble("Lobby.x"), config.getDouble("Lobby.y"), config.getDouble("Lobby.z"), (float) config.getDouble("Lobby.yaw"),
                (float) config.getDouble("Lobby.pitch"));

        // The check comes before the decrement and the first run is immediate, so with
        // time_to_finish 5 the cleanup happens on the sixth run, five seconds later; a value of 0
        // or less cleans up on the first run.
        BukkitRunnable runnable = new BukkitRunnable() {
            public void run() {

                // Verificamos si se acabo el tiempo
                if (time[0] < 1 ) {

                    // Obtenemos todos los jugadores para sacarlos
                    for (GamePlayer gamePlayer : game.getPlayers()) {
                        Player p = Bukkit.getPlayer(gamePlayer.getPlayer());

                        Objects.requireNonNull(p).teleport(lobby);

                        // Le quitamos la invulnerabilidad
                        p.setInvulnerable(false);

                        p.getInventory().clear();

                        // Removing the board from main.boards also stops this player's
                        // tCreateScoreGame task on its next run, because that task cancels when
                        // the key is missing.
                        FastBoard board = main.boards.remove(p.getUniqueId());
                        if (board != null) board.delete();

                        isGameStarted.remove(p.getUniqueId());
                        BlockInteract.time_saved.remove(p);

                        // Stats are written only when positive, under players.<uuid>.money and
                        // players.<uuid>.arrested in the data file. The file is saved after each
                        // write, so one player can cause two saves.
                        if (main.getGamePlayer(p.getName()).getMoney_robbed() > 0) {

                            main.data.set("players." + Bukkit.getPlayer(p.getName()).getUniqueId() + ".money",
                                    main.getGamePlayer(p.getName()).getMoney_robbed());
                            DataFile.getConfig().save();

                        }

                        if (main.getGamePlayer(p.getName()).getArrested_counter() > 0) {

                            main.data.set("players." + Bukkit.getPlayer(p.getName()).getUniqueId() + ".arrested",
                                    main.getGamePlayer(p.getName()).getArrested_counter());
                            DataFile.getConfig().save();

                        }
                    }

                    // Obtenemos todos los espectadores para sacarlos
                    for (GamePlayer gamePlayer : game.getSpectators()) {
                        Player spectator = Bukkit.getPlayer(gamePlayer.getPlayer());

                        Objects.requireNonNull(spectator).teleport(lobby);

                        // Le quitamos la invulnerabilidad
                        spectator.setInvulnerable(false);

                        // Spectators also get survival mode back; unlike players, they have no
                        // stats saved.
                        spectator.setGameMode(GameMode.SURVIVAL);

                        spectator.getInventory().clear();

                        FastBoard board = main.boards.remove(spectator.getUniqueId());
                        if (board != null) board.delete();

                        isGameStarted.remove(spectator.getUniqueId());
                    }

                    // Reseteamos el juego
                    game.setStatus(GameStatus.WAITING);

                    // Reseteamos el dinero
                    game.setMoney(0);
                    // Counters, player lists and both team lists are emptied so the next match
                    // starts from scratch.
                    game.setArrested_players(0);

                    // Reseteamos los jugadores
                    game.setActuality_players(0);

                    game.getPlayers().clear();
                    game.getSpectators().clear();

                    game.getEquip_cops().getPlayersList().clear();
                    game.getEquip_robbers().getPlayersList().clear();

                    // Both timers were counted down in place during the match, so they are
                    // reloaded from this arena's entry in the arenas config.
                    game.setTimeToStart(arenas.getInt("Arenas." + game.getName() + ".time_to_start"));
                    game.setTime(arenas.getInt("Arenas." + game.getName() + ".time"));

                    cancel();

                }

                // Modificamos el tiempo
                time[0]--;
            }
        };
        runnable.runTaskTimer(plugin, 0L, 20L); // 0L significa que empieza instantáneamente, y 20L repite cada segundo

    }

    /**
     * Counts down an arrested player's sentence from Settings.time_to_arrest. When it ends, the
     * player is teleported to the robbers' spawn, sees the escape title and is no longer arrested.
     */
    public void tArrest (GamePlayer gamePlayer, Game game) {

        // Obtenemos el tiempo
        int[] time = { config.getInt("Settings.time_to_arrest") };
        BukkitRunnable runnable = new BukkitRunnable() {
            public void run() {

                // Stops silently once the game is ending, so no teleport happens during the end
                // sequence.
                if (game.getStatus().equals(GameStatus.ENDING)) {
                    cancel();
                    return;
                }

                // Modificamos el tiempo
                time[0]--;

                // Verificamos si se quedo sin tiempo
                if (time[0] < 1) {

                    // The decrement runs before this check, so with time_to_arrest 20 the first
                    // run already reads 19 and the release comes on the twentieth run, 19 seconds
                    // after scheduling.
                    Objects.requireNonNull(Bukkit.getPlayer(gamePlayer.getPlayer())).teleport(game.getSpawnRobbers());

                    Objects.requireNonNull(Bukkit.getPlayer(gamePlayer.getPlayer()))
                            .sendTitle(coFo.cText(Objects.requireNonNull(msg.getString("titles.scaped.title"))),
                                    coFo.cText(Objects.requireNonNull(msg.getString("titles.scaped.subtitle"))),
                                    10, 40, 10);

                    gamePlayer.setArrested(false);

                    // Clears this player's entry in BlockInteract's time_saved map, which
                    // tFinishGame also clears.
                    BlockInteract.time_saved.remove(Bukkit.getPlayer(gamePlayer.getPlayer()));

                    cancel();
                    return;
                }

                // Shows the remaining time and the player's lives at 15 and 10, then every second
                // from 5 to 1, using placeholders and values passed in matching order.
                if (time[0] == 15) {
                    Objects.requireNonNull(Bukkit.getPlayer(gamePlayer.getPlayer()))
                            .sendTitle(coFo.cText(msg.getString("titles.scaped_time.title")),
                                    coFo.cRl(new String[]{ msg.getString("titles.scaped_time.subtitle") },
                                            new String[]{ "%time%", "%lives%" },
                                            new String[]{ String.valueOf(time[0]), String.valueOf(gamePlayer.getLives()) }),
                                    10, 40, 10);
                }

                if (time[0] == 10) {
                    Objects.requireNonNull(Bukkit.getPlayer(gamePlayer.getPlayer()))
                            .sendTitle(coFo.cText(msg.getString("titles.scaped_time.title")),
                                    coFo.cRl(new String[]{ msg.getString("titles.scaped_time.subtitle") },
                                            new String[]{ "%time%", "%lives%" },
                                            new String[]{ String.valueOf(time[0]), String.valueOf(gamePlayer.getLives()) }),
                                    10, 40, 10);
                }

                if (time[0] <= 5 && time[0] > 0) {
                    Objects.requireNonNull(Bukkit.getPlayer(gamePlayer.getPlayer()))
                            .sendTitle(coFo.cText(msg.getString("titles.scaped_time.title")),
                                    coFo.cRl(new String[]{ msg.getString("titles.scaped_time.subtitle") },
                                            new String[]{ "%time%", "%lives%" },
                                            new String[]{ String.valueOf(time[0]), String.valueOf(gamePlayer.getLives()) }),
                                    0, 20, 0);
                }
            }
        };
        runnable.runTaskTimer(plugin, 0L, 20L); // 0L significa que empieza instantáneamente, y 20L repite cada segundo
    }

    /**
     * Keeps one player's scoreboard updated every second for as long as main.boards holds a board
     * for their UUID. It picks the starting or running layout from isGameStarted.
     */
    public void tCreateScoreGame (Player player) {

        BukkitRunnable runnable = new BukkitRunnable() {
            public void run() {

                // The task has no end of its own; it cancels only once the board is removed, for
                // example by tFinishGame.
                if (main.boards.containsKey(player.getUniqueId())) {
                    // False selects the pre-match layout with start countdown and player counts;
                    // true selects the running layout with match time and team-specific lines.
                    if (!isGameStarted.get(player.getUniqueId())) {
                        main.boards.get(player.getUniqueId())
                                .updateTitle(coFo.cText(msg.getString("scoreboards.game_starting.title")));

                        List<String> lines = msg.getStringList("scoreboards.game_starting.lines");
                        List<String> scoreLines = new ArrayList<>();

                        // The game is looked up again on every run by player name, so the board
                        // always reflects the game's current counters.
                        Game game = main.getGameByPlayer(player.getName());
                        for (String key : lines) {

                            scoreLines.add(coFo.cRl(new String[]{ key },
                                    new String[]{ "%arena%", "%time%", "%status%", "%players%", "%max_players%", "%robbers%",
                                            "%max_robbers%", "%cops%", "%max_cops%" },
                                    new String[]{ game.getName(), String.valueOf(game.getTimeToStart()), coFo.formattedStatus(game.getStatus()),
                                            String.valueOf(game.getActuality_players()), String.valueOf(game.getMaxPlayers()),
                                            String.valueOf(game.getEquip_robbers().getPlayersList().size()),
                                            String.valueOf(game.getEquip_robbers().getMax_players()),
                                            String.valueOf(game.getEquip_cops().getPlayersList().size()),
                                            String.valueOf(game.getEquip_cops().getMax_players()) }));
                        }

                        main.boards.get(player.getUniqueId()).updateLines(scoreLines);
                    } else {

                        main.boards.get(player.getUniqueId())
                                .updateTitle(coFo.cText(msg.getString("scoreboards.game_start.title")));

                        List<String> lines_up = msg.getStringList("scoreboards.game_start.lines_up");
                        List<String> lines_down = msg.getStringList("scoreboards.game_start.lines_down");
                        List<String> scoreLines = new ArrayList<>();

                        Game game = main.getGameByPlayer(player.getName());
                        GamePlayer gamePlayer = main.getGamePlayer(player.getName());

                        // Without match data this run updates nothing, but the task stays
                        // scheduled and tries again next second.
                        if (gamePlayer == null) return;

                        for (String key : lines_up) {
                            scoreLines.add(coFo.cRl(new String[]{ key },
                                    new String[]{ "%arena%", "%time%", "%status%", "%robbers%",
                                            "%max_robbers%", "%cops%", "%max_cops%" },
                                    new String[]{ game.getName(), String.valueOf(game.getTime()), coFo.formattedStatus(game.getStatus()),
                                            String.valueOf(game.getEquip_robbers().getPlayersList().size()),
                                            String.valueOf(game.getEquip_robbers().getMax_players()),
                                            String.valueOf(game.getEquip_cops().getPlayersList().size()),
                                            String.valueOf(game.getEquip_cops().getMax_players()) }));
                        }

                        // Only a team named exactly Robbers gets the money line; any other team
                        // gets the cops' arrest line.
                        if (gamePlayer.getEquip().getName().equals("Robbers")) {
                            scoreLines.add(coFo.cRl(new String[]{ msg.getString("scoreboards.game_start.is_robbers") },
                                    new String[]{ "%money%", "%max_money%", "%money_robbed%" },
                                    new String[]{ coFo.formattedMoney(game.getMoney()), coFo.formattedMoney(game.getMax_money()),
                                            String.valueOf(main.getGamePlayer(player.getName()).getMoney_robbed()) }));
                        } else {
                            scoreLines.add(coFo.cRl(new String[]{ msg.getString("scoreboards.game_start.is_cops") },
                                    new String[]{ "%arrested_players%", "%arrested_players_robbed%" },
                                    new String[]{ String.valueOf(game.getArrested_players()),
                                            String.valueOf(main.getGamePlayer(player.getName()).getArrested_counter()) }));
                        }

                        // The running board is built in three parts: the upper template lines,
                        // then the one team line, then the lower template lines.
                        for (String key : lines_down) {
                            scoreLines.add(coFo.cRl(new String[]{ key },
                                    new String[]{ "%arena%", "%time%", "%robbers%","%max_robbers%", "%cops%", "%max_cops%" },
                                    new String[]{ game.getName(), String.valueOf(game.getTime()),
                                            String.valueOf(game.getEquip_robbers().getPlayersList().size()),
                                            String.valueOf(game.getEquip_robbers().getMax_players()),
                                            String.valueOf(game.getEquip_cops().getPlayersList().size()),
                                            String.valueOf(game.getEquip_cops().getMax_players()) }));
                        }

                        main.boards.get(player.getUniqueId()).updateLines(scoreLines);
                    }
                } else {
                    cancel();
                }
            }
        };
        runnable.runTaskTimer(plugin, 0L, 20L); // 0L significa que empieza instantáneamente, y 20L repite cada segundo

    }
}
