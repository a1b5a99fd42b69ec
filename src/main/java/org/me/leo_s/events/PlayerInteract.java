/*
 * Lets a player holding the item named Items.Wives.Name in slot 0 arrest a non-cop in a running
 * game by right-clicking them and staying close. The click starts one repeating task per arresting
 * player, tracked in isInteracting. Each second it counts up, shows progress titles, slows the
 * target and marks them arrested while they stay within Settings.distance_to_arrest. When the
 * count reaches Settings.time_robber_arrest in range, the arrest is recorded on the player, the
 * game and game.arrestPlayer. Leaving range while the target is marked, or after the time is up,
 * fails the arrest and clears the mark.
 */
package org.me.leo_s.events;

import java.util.HashMap;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.gamemanager.GameEquip;
import org.me.leo_s.gamemanager.GamePlayer;
import org.me.leo_s.gamemanager.GameStatus;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

// listener to interact vs robbers
public class PlayerInteract implements Listener {

    /**
     * Used only as the owner of the scheduled arrest task.
     */
    private final main plugin = main.instance;

    FileConfiguration msg = main.messages;

    /**
     * Keyed by the arresting player; an entry means that player already has an arrest task
     * running.
     */
    public static HashMap<Player, Boolean> isInteracting = new HashMap<>();

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onClickPlayer(PlayerInteractAtEntityEvent event) {
        final Player player = event.getPlayer();

        Entity entity = event.getRightClicked();

        if (entity instanceof Player) {
            Player target = (Player) entity;

            final Game game = main.getGameByPlayer(player.getName());
            if (game == null) return;
            // Arrests are only possible while the game is RUNNING.
            if (!game.getStatus().equals(GameStatus.RUNNING)) return;

            final GameEquip gameEquip = main.getGameEquip(player.getName());
            final GameEquip targetGameEquip = main.getGameEquip(target.getName());
            if (gameEquip == null || targetGameEquip == null) return;
            if (targetGameEquip.getName().equals("Cops")) return;

            final GamePlayer gamePlayer = main.getGamePlayer(target.getName());
            if (gamePlayer == null) return;

            // Slot 0 must hold an item with meta, otherwise reading its display name below would
            // fail.
            if (player.getInventory().getItem(0) == null || player.getInventory().getItem(0).getItemMeta() == null) return;

            if (!player.getInventory().getItem(0).getItemMeta().getDisplayName().equals(coFo.cText(main.config.getString("Items.Wives.Name")))) return;

            // Compared with ItemStack.equals, so the held stack has to match the slot 0 item, not
            // merely share its name.
            if (!player.getInventory().getItemInMainHand().equals(player.getInventory().getItem(0))) return;

            // The mark is also set while another arrest is in progress, so a second cop cannot
            // start one on the same target.
            if (Objects.requireNonNull(gamePlayer).isArrested()) {
                player.sendMessage(coFo.cRl(
                        new String[] {
                                msg.getString("messages.player_already_arrested")
                        },
                        new String[] {
                                "%player%"
                        },
                        new String[] {
                                target.getName()
                        }
                ));
                return;
            }

            // A one-element array serves as a counter the anonymous task can change, since it can
            // only capture effectively final locals.
            int[] i = {0};

            // Right-clicking again while a task runs does nothing, so each player has at most one
            // attempt at a time.
            if (isInteracting.get(player) == null) {

                isInteracting.put(player, true);

                BukkitRunnable task = new BukkitRunnable() {
                    @Override
                    public void run() {

                        // Stops the task as soon as the game is ending, checked before anything
                        // else on each run.
                        if (game.getStatus().equals(GameStatus.ENDING)) {
                            cancel();
                            return;
                        }

                        // The counter goes up on every run whether or not the players are in
                        // range, so time spent apart still counts toward the limit.
                        i[0] = i[0] + 1;

                        if (event.getPlayer().getLocation().distance(target.getLocation()) < main.config.getDouble("Settings.distance_to_arrest")) {

                            // With time_robber_arrest 5, runs 1 to 4 take this branch and show
                            // %time% as 1, 2, 3 and 4.
                            if (i[0] < main.config.getInt("Settings.time_robber_arrest") &&
                                    event.getPlayer().getLocation().distance(target.getLocation()) < main.config.getDouble("Settings.distance_to_arrest") &&
                            isInteracting.get(player) != null) {
                                player.sendTitle(
                                        coFo.cText(msg.getString("titles.arrest_in_progress.title")),
                                        coFo.cRl(new String[] {
                                                msg.getString("titles.arrest_in_progress.subtitle")
                                        },
                                                new String[] {
                                                        "%time%"
                                                },
                                                new String[] {
                                                        String.valueOf(i[0])
                                                }),
                                        0,
                                        20,
                                        0
                                );

                                target.sendTitle(
                                        coFo.cText(msg.getString("titles.robber_run.title")),
                                        coFo.cText(msg.getString("titles.robber_run.subtitle")),
                                        0,
                                        20,
                                        0
                                );

                                // 100 ticks of Slowness at amplifier 1 (level II) is renewed each
                                // second, so the target stays slowed while the arrest lasts.
                                target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 1));

                                // Setting the mark here both blocks other cops and arms the
                                // failure branch if the cop loses range.
                                Objects.requireNonNull(main.getGamePlayer(target.getName())).setArrested(true);
                            }

                            // Equality means this fires once, on the run where the count reaches
                            // the limit; with a limit of 5 that is the fifth run, four seconds
                            // after the click.
                            if (i[0] == main.config.getInt("Settings.time_robber_arrest") && event.getPlayer().getLocation().distance(target.getLocation()) < main.config.getDouble("Settings.distance_to_arrest") && main.getGamePlayer(target.getName()).isArrested()) {
                                // Counts successful arrests for the arresting player and for the
                                // whole game before the game handles the arrest itself.
                                main.getGamePlayer(player.getName()).setArrested_counter(main.getGamePlayer(player.getName()).getArrested_counter() + 1);
                                game.setArrested_players(game.getArrested_players() + 1);
                                player.sendTitle(
                                        coFo.cText(msg.getString("titles.successful_arrest.title")),
                                        coFo.cRl(new String[] {
                                                msg.getString("titles.successful_arrest.subtitle")
                                                        },
                                                new String[] {
                                                "%target%"
                                                },
                                                new String[] {
                                                        target.getName()
                                                }),
                                        10,
                                        30,
                                        10
                                );
                                game.arrestPlayer(player, target, game);
                                // Removing the entry before cancelling lets the player start a new
                                // arrest on the next click.
                                isInteracting.remove(player);
                                cancel();
                            }

                        } else {
                            // Out of range: if the target was already marked (e.g. the cop walks
                            // away at count 3) or the time has run out, the attempt fails now;
                            // otherwise the task keeps counting and resumes if the players come
                            // close again before the limit.
                            if (main.getGamePlayer(target.getName()).isArrested() || i[0] >= main.config.getInt("Settings.time_robber_arrest")) {
                                player.sendTitle(
                                        coFo.cText(msg.getString("titles.failed_arrest.title")),
                                        coFo.cRl(new String[] {
                                                        msg.getString("titles.failed_arrest.subtitle")
                                                },
                                                new String[] {
                                                        "%target%"
                                                },
                                                new String[] {
                                                        target.getName()
                                                }),
                                        10,
                                        30,
                                        10
                                );
                                // Clearing the mark and the slowness frees the target for a new
                                // attempt by any cop.
                                Objects.requireNonNull(main.getGamePlayer(target.getName())).setArrested(false);
                                target.removePotionEffect(PotionEffectType.SLOW);
                                isInteracting.remove(player);
                                cancel();
                            }
                        }
                    }
                };
                // Runs at once and then every 20 ticks, one second at the normal tick rate, so the
                // counter counts seconds.
                task.runTaskTimer(plugin, 0L, 20L);
            }
        }
    }
}
