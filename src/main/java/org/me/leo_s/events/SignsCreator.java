/*
 * Turns sign blocks into arena join signs and leaderboard signs, and handles clicking and breaking
 * them. When a sign is written with "[rvsc]" and the name of an existing game, its text is rebuilt
 * from message templates, its block position is recorded under "Signs.<x>;<y>;<z>" in the config,
 * and a repeating task keeps the player count and status current. "[tops]" signs with "money" or
 * "arrested" and a rank show the player at that rank from the data file, refreshed on a slower
 * timer. Every refresh task is stored in main.signs keyed by the Sign state, so breaking the sign
 * can cancel the task and remove its config entry. Right-clicking a sign that names an enabled
 * arena runs a series of checks and then puts the player into that game.
 */
package org.me.leo_s.events;

import fr.mrmicky.fastboard.FastBoard;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.me.leo_s.files.ConfigFile;
import org.me.leo_s.files.DataFile;
import org.me.leo_s.gamemanager.GameExecute;
import org.me.leo_s.gamemanager.GameStatus;
import org.me.leo_s.gamemanager.GameTasks;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class SignsCreator implements Listener {
    /**
     * Owner of the repeating sign refresh tasks scheduled in onCreateSign.
     */
    private final main plugin = main.instance;

    /**
     * These four fields copy the references held by main's static fields when the listener is
     * constructed, and later reads go through these copies.
     */
    FileConfiguration msg = main.messages;
    FileConfiguration config = main.config;
    FileConfiguration arenas = main.arenas;
    FileConfiguration data = main.data;

    @EventHandler
    public void onSignClick(PlayerInteractEvent e) {
        // Only left clicks are rejected, so right clicks and other actions go on; air clicks stop
        // at the next check because they have no clicked block.
        if (e.getAction().equals(Action.LEFT_CLICK_BLOCK)) return;
        if ((e.getClickedBlock() != null) && (e.getClickedBlock().getState() instanceof Sign)) {
            if (e.getClickedBlock().getState() instanceof Sign s) {
                // All four lines are scanned, and the first one whose uncolored text is an enabled
                // arena decides the result, because every branch below returns.
                for (String ln : s.getLines()) {
                    // Colors are stripped because created signs carry colored template text, so
                    // the arena name must be matched without its color codes.
                    ln = ChatColor.stripColor(ln);
                    if (arenas.contains("Arenas." + ln) && arenas.getBoolean("Arenas." + ln + ".enabled")) {
                        Player player = e.getPlayer();
                        // The checks run in a fixed order: disabled, full, running, ending, then
                        // already in a game, and the first failure sends its message and stops.
                        if (main.getGame(ln).getStatus().equals(GameStatus.DISABLED)) {
                            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_disabled")},
                                                        new String[] {"%arena%"}, new String[] {ln}));
                            return;
                        }
                        // The arena counts as full once the player count reaches the maximum; for
                        // example, with a maximum of 8, the ninth click is refused when 8 players
                        // are in.
                        if (Objects.requireNonNull(main.getGame(ln)).getPlayers().size() >= main.getGame(ln).getMaxPlayers()) {
                            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_full")},
                                                        new String[] {"%arena%"}, new String[] {ln}));
                            return;
                        }
                        if (main.getGame(ln).getStatus().equals(GameStatus.RUNNING)) {
                            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_running")},
                                                        new String[] {"%arena%"}, new String[] {ln}));
                            return;
                        }
                        if (main.getGame(ln).getStatus().equals(GameStatus.ENDING)) {
                            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_ending")},
                                                        new String[] {"%arena%"}, new String[] {ln}));
                            return;
                        }
                        // Any game already holding this player name blocks the join, whichever
                        // arena the sign is for.
                        if (main.isGameContainsPlayer(player.getName())) {
                            player.sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.already_in_arena"))));
                            return;
                        }
                        // The player is registered in the game first, then moved to the arena
                        // spawn and made invulnerable.
                        GameExecute.ePlayerJoinedGame(main.getGame(ln), player.getName());
                        player.teleport(main.getGame(ln).getSpawn());
                        player.setInvulnerable(true);

                        // A scoreboard is created for the player and stored by UUID in
                        // main.boards.
                        FastBoard board = new FastBoard(player);
                        main.boards.put(player.getUniqueId(), board);

                        // The player's entry in GameTasks.isGameStarted is set to false before the
                        // score task is created for them.
                        GameTasks.isGameStarted.put(player.getUniqueId(), false);
                        new GameTasks().tCreateScoreGame(player);
                        // Returning here stops the loop, so a sign naming two arenas joins only
                        // the first.
                        return;
                    }
                }
            }
        }
    }

    @EventHandler
    public void onCreateSign(SignChangeEvent e) {
        Player player = e.getPlayer();
        // Without this permission the sign is placed as typed, for both "[rvsc]" and "[tops]"
        // signs.
        if (!player.hasPermission("rvsc.create_sign")) return;

        // The first line must match exactly, including case and with no color codes.
        if (e.getLine(0).equals("[rvsc]")) {
            String arena = e.getLine(1);
            if (arena != null) {
                // An empty second line is dropped before stripping; after that the arena must
                // exist as a game or the sign stays as typed.
                if (arena.isEmpty()) return;
                arena = ChatColor.stripColor(arena);

                // A copy that never changes, so the anonymous task below can capture the name
                // after arena was reassigned.
                String ar = arena;
                if (!main.isGameExist(arena)) return;
                // The event's lines are rewritten so the placed sign already shows the template
                // text, and the first line becomes the marker that onDeleteSign compares.
                e.setLine(0, coFo.cText(msg.getString("Signs.line1")));
                e.setLine(1, coFo.cRl(new String[]{msg.getString("Signs.line2")},
                                    new String[] {"%arena%"}, new String[] {ar}));
                // Placeholders are replaced in order; for example, 3 players in an 8-player game
                // fill "%players%" with 3 and "%max_players%" with 8.
                e.setLine(2, coFo.cRl(new String[]{msg.getString("Signs.line3")},
                                    new String[] {"%players%", "%max_players%"},
                                    new String[] {String.valueOf(main.getGame(ar).getPlayers().size()),
                                                String.valueOf(main.getGame(ar).getMaxPlayers())}));
                e.setLine(3, coFo.cRl(new String[]{msg.getString("Signs.line4")},
                                    new String[] {"%status%"}, new String[] {coFo.formattedStatus(
                                                                             main.getGame(ar).getStatus())}));

                // The key is the block's coordinates joined by semicolons; a sign at 10, 64, -5 is
                // stored under "Signs.10;64;-5", with world, x, y and z as children.
                config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                        ".world", e.getBlock().getWorld().getName());
                config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                        ".x", Math.round(e.getBlock().getX()));
                config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                        ".y", Math.round(e.getBlock().getY()));
                config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                        ".z", Math.round(e.getBlock().getZ()));
                // The config is saved once after all four values are set.
                ConfigFile.getConfig().save();

                // The block state is taken once, and the task edits this snapshot and pushes it to
                // the block with update().
                Sign sign = (Sign) e.getBlock().getState();
                BukkitRunnable runnable = new BukkitRunnable() {
                    @Override
                    public void run() {
                        // If the game can no longer be found, this tick does nothing, but the task
                        // keeps running.
                        if (main.getGame(ar) == null) return;
                        sign.setLine(0, coFo.cText(msg.getString("Signs.line1")));
                        sign.setLine(1, coFo.cRl(new String[]{msg.getString("Signs.line2")},
                                new String[] {"%arena%"}, new String[] {ar}));
                        sign.setLine(2, coFo.cRl(new String[]{msg.getString("Signs.line3")},
                                new String[] {"%players%", "%max_players%"},
                                new String[] {String.valueOf(main.getGame(ar).getPlayers().size()),
                                        String.valueOf(main.getGame(ar).getMaxPlayers())}));
                        sign.setLine(3, coFo.cRl(new String[]{msg.getString("Signs.line4")},
                                new String[] {"%status%"}, new String[] {coFo.formattedStatus(
                                        main.getGame(ar).getStatus())}));
                        sign.update();
                    }
                };
                // No initial delay and a 20-tick period, which is about once per second at the
                // normal 20 ticks per second.
                runnable.runTaskTimer(plugin, 0L, 20L);
                // Kept so onDeleteSign can cancel this task when the sign is broken.
                main.signs.put(sign, runnable);
            }
        }

        if (e.getLine(0).equals("[tops]")) {
            // The second line picks the leaderboard, and the third line must hold the rank.
            if ((e.getLine(1) == null) || e.getLine(1).isEmpty()) return;

            if (e.getLine(1).equals("money")) {
                try {
                    // A third line that is not a number throws here, and the catch below reports
                    // it on the console without registering the sign.
                    int position = Integer.parseInt(e.getLine(2));
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".world", e.getBlock().getWorld().getName());
                    // Unlike arena signs, top signs also store a "type" child alongside the
                    // coordinates.
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".x", e.getBlock().getX());
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".y", e.getBlock().getY());
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".z", e.getBlock().getZ());
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".type", "money");
                    ConfigFile.getConfig().save();

                    Sign sign = (Sign) e.getBlock().getState();
                    BukkitRunnable runnable = new BukkitRunnable() {
                        @Override
                        public void run() {
                            // The data file is reloaded on each refresh, so the ranking uses
                            // current values.
                            DataFile.getConfig().reload();
                            if (!data.contains("players")) return;
                            // Each key under "players" is mapped to its money value; a key with no
                            // money value counts as 0.
                            Map<String, Integer> scores = data.getConfigurationSection("players").getKeys(false).stream().collect(
                                    Collectors.toMap(
                                            Function.identity(),
                                            s -> data.getInt("players." + s + ".money")));
                            // Values are sorted in descending order and the first position minus
                            // one are skipped; with 500, 300, 200 and 100 and a rank of 3, two are
                            // skipped and 200 is picked.
                            Optional<Map.Entry<String, Integer>> maxScore = scores.entrySet().stream()
                                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                                    .skip(position - 1)
                                    .findFirst();

                            // A rank higher than the number of players leaves the Optional empty,
                            // so the sign keeps its previous text on that tick.
                            String maxUUID = maxScore.map(Map.Entry::getKey).orElse("");
                            if ((maxUUID.isEmpty() || maxUUID.isBlank())) return;

                            Stream<Map.Entry<String, Integer>> sorted = scores.entrySet().stream()
                                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed());

                            List<String> keys = sorted.map(Map.Entry::getKey).toList();
                            // The display rank is the index of the chosen UUID in a second
                            // descending sort, plus one; a key at index 2 shows as 3.
                            int place = keys.indexOf(maxUUID) + 1;

                            sign.setLine(0, coFo.cText(msg.getString("Signs.tops_money_robbed_signs.line1")));
                            sign.setLine(1, coFo.cRl(new String[]{msg.getString("Signs.tops_money_robbed_signs.line2")},
                                                    new String[] {"%index%"},
                                                    new String[] {String.valueOf(place)}));
                            // The key is parsed as a UUID to look up the player name, so keys
                            // under "players" must be UUID strings.
                            sign.setLine(2, coFo.cRl(new String[]{msg.getString("Signs.tops_money_robbed_signs.line3")},
                                                    new String[] {"%player%"},
                                                    new String[] {Bukkit.getOfflinePlayer(UUID.fromString(maxUUID)).getName()}));
                            // The stored money is formatted before it fills "%money%".
                            sign.setLine(3, coFo.cRl(new String[]{msg.getString("Signs.tops_money_robbed_signs.line4")},
                                                    new String[] {"%money%"},
                                                    new String[] {coFo.formattedMoney(data.getInt("players." + maxUUID + ".money"))}));
                            sign.update();
                        }
                    };
                    // A 6000-tick period refreshes about every five minutes at 20 ticks per
                    // second.
                    runnable.runTaskTimer(plugin, 0L, 6000L);
                    main.signs.put(sign, runnable);
                } catch (Exception e2) {
                    Bukkit.getServer().getConsoleSender().sendMessage(
                            coFo.cText("&e[RobbersVSCops] &cThis top position not exist!"));
                }
            }

            // Same flow as the money leaderboard, but it ranks by ".arrested", uses the
            // tops_arrested_signs templates and shows the count as a plain number.
            if (e.getLine(1).equals("arrested")) {
                try {
                    int position = Integer.parseInt(e.getLine(2));
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".world", e.getBlock().getWorld().getName());
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".x", e.getBlock().getX());
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".y", e.getBlock().getY());
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".z", e.getBlock().getZ());
                    config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()) +
                            ".type", "arrested");
                    ConfigFile.getConfig().save();

                    Sign sign = (Sign) e.getBlock().getState();
                    BukkitRunnable runnable = new BukkitRunnable() {
                        @Override
                        public void run() {
                            DataFile.getConfig().reload();
                            if (!data.contains("players")) return;
                            // Players with no arrested value count as 0 in the ranking.
                            Map<String, Integer> scores = data.getConfigurationSection("players").getKeys(false).stream().collect(
                                    Collectors.toMap(
                                            Function.identity(),
                                            s -> data.getInt("players." + s + ".arrested")));
                            Optional<Map.Entry<String, Integer>> maxScore = scores.entrySet().stream()
                                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                                    .skip(position - 1)
                                    .findFirst();

                            String maxUUID = maxScore.map(Map.Entry::getKey).orElse("");
                            if ((maxUUID.isEmpty() || maxUUID.isBlank())) return;

                            Stream<Map.Entry<String, Integer>> sorted = scores.entrySet().stream()
                                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed());

                            List<String> keys = sorted.map(Map.Entry::getKey).toList();
                            int place = keys.indexOf(maxUUID) + 1;

                            sign.setLine(0, coFo.cText(msg.getString("Signs.tops_arrested_signs.line1")));
                            sign.setLine(1, coFo.cRl(new String[]{msg.getString("Signs.tops_arrested_signs.line2")},
                                                     new String[] {"%index%"},
                                                     new String[] {String.valueOf(place)}));
                            sign.setLine(2, coFo.cRl(new String[]{msg.getString("Signs.tops_arrested_signs.line3")},
                                                     new String[] {"%player%"},
                                                     new String[] {Bukkit.getOfflinePlayer(UUID.fromString(maxUUID)).getName()}));
                            sign.setLine(3, coFo.cRl(new String[]{msg.getString("Signs.tops_arrested_signs.line4")},
                                                     new String[] {"%arrested_players%"},
                                                     new String[] {String.valueOf(data.getInt("players." + maxUUID + ".arrested"))}));
                            sign.update();
                        }
                    };
                    // Refreshed every 6000 ticks, like the money leaderboard.
                    runnable.runTaskTimer(plugin, 0L, 6000L);
                    main.signs.put(sign, runnable);
                } catch (Exception e2) {
                    Bukkit.getServer().getConsoleSender().sendMessage(
                            coFo.cText("&e[RobbersVSCops] &cThis top position not exist!"));
                }
            }
        }
    }

    @EventHandler
    public void onDeleteSign(BlockBreakEvent e) {
        Player player = e.getPlayer();
        // With no recorded signs there is nothing to protect or remove.
        if (!config.contains("Signs")) return;
        // Breaks by players who are in a game are ignored here: recorded signs are neither
        // protected nor removed.
        if (main.getGameByPlayer(player.getName()) != null) return;
        // Without the delete permission, breaking a recorded sign position is cancelled, while
        // other blocks are unaffected.
        if (!player.hasPermission("rvsc.delete_sign") && config.contains("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ())))
            e.setCancelled(true);

        // The material name test matches every sign material whose name contains "SIGN".
        if (player.hasPermission("rvsc.delete_sign") && e.getBlock().getType().name().contains("SIGN")) {
            Sign sign = (Sign) e.getBlock().getState();
            // Arena signs are recognised by comparing the first line with the colored template
            // text written at creation.
            if (sign.getLine(0).equals(coFo.cText(msg.getString("Signs.line1")))) {
                // A sign showing the template but not recorded in the config is left alone.
                if (!config.contains("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ())))
                    return;
                // Setting the coordinate key to null removes the whole entry, including world, x,
                // y, z and any type.
                config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()), null);
                // The refresh task is cancelled before its entry is removed from main.signs, and
                // then the config is saved.
                main.signs.get(sign).cancel();
                main.signs.remove(sign);
                ConfigFile.getConfig().save();
            }
            // Both leaderboard kinds are detected by their own first-line templates and removed
            // the same way as arena signs.
            if (sign.getLine(0).equals(coFo.cText(msg.getString("Signs.tops_money_robbed_signs.line1"))) || sign.getLine(0).equals(coFo.cText(msg.getString("Signs.tops_arrested_signs.line1")))) {
                if (!config.contains("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ())))
                    return;
                config.set("Signs." + Math.round(e.getBlock().getX()) + ";" + Math.round(e.getBlock().getY()) + ";" + Math.round(e.getBlock().getZ()), null);
                // The task is cancelled so it stops writing to a sign that no longer exists.
                main.signs.get(sign).cancel();
                main.signs.remove(sign);
                ConfigFile.getConfig().save();
            }
        }
    }
}
