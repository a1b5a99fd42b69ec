/*
 * Starts or stops a robbery when a player in a game clicks the block type named by
 * Settings.block_zone. A non-cop standing inside the arena's bank cuboid starts game.tStealing,
 * and time_saved records that start with the configured robbery time so further clicks start
 * nothing. A click on that block from outside the bank cancels the player's task through the game.
 * isInBank rebuilds the bank cuboid from the arena's spawn_bank pos1 and pos2 coordinates and only
 * reports true while the game is RUNNING.
 */
package org.me.leo_s.events;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;

import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.gamemanager.GameEquip;
import org.me.leo_s.gamemanager.GameStatus;
import org.me.leo_s.main;

public class BlockInteract implements Listener {

    FileConfiguration arenas = main.arenas;

    public BlockInteract() {
    }

    /**
     * Shared static map keyed by player; while a player has an entry, clicks in the bank start no
     * further robbery.
     */
    public static HashMap<Player, Integer> time_saved = new HashMap<>();

    @EventHandler
    public void onClickBlock(PlayerInteractEvent event) {
        final Player player = event.getPlayer();
        final Game game = main.getGameByPlayer(player.getName());

        if (game == null) return;

        if ((event.getClickedBlock() != null) && !(event.getClickedBlock().getType().equals(Material.AIR))) {
            // A name that matches no Material makes getMaterial return null, and then no clicked
            // block matches.
            if (Objects.requireNonNull(event.getClickedBlock()).getType().equals(Material.getMaterial(main.config.getString("Settings.block_zone")))) {

                if (isInBank(player)) {

                    final GameEquip gameEquip = main.getGameEquip(player.getName());
                    if (Objects.requireNonNull(gameEquip).getName().equals("Cops")) return;
                    // The entry is stored before tStealing runs, so a second click cannot start a
                    // parallel robbery.
                    if (time_saved.get(player) != null) return;
                    time_saved.put(player, main.config.getInt("Settings.robbery_time"));

                    game.tStealing(player);

                } else {
                    // Reached both when the player stands outside the bank and when the game is
                    // not RUNNING, because isInBank returns false in either case.
                    game.cancelTask(player);
                }

            }
        }
    }

    public boolean isInBank(Player player) {
        if (main.getGameByPlayer(player.getName()) == null) return false;
        final Game game = main.getGameByPlayer(player.getName());
        if (Objects.requireNonNull(game).getStatus() != GameStatus.RUNNING) return false;

        BlockVector3 min_bank = BlockVector3.at(
                arenas.getInt("Arenas." + Objects.requireNonNull(game).getName() + ".spawn_bank.pos1.x"),
                arenas.getInt("Arenas." + game.getName() + ".spawn_bank.pos1.y"),
                arenas.getInt("Arenas." + game.getName() + ".spawn_bank.pos1.z")
        );

        BlockVector3 max_bank = BlockVector3.at(
                arenas.getInt("Arenas." + game.getName() + ".spawn_bank.pos2.x"),
                arenas.getInt("Arenas." + game.getName() + ".spawn_bank.pos2.y"),
                arenas.getInt("Arenas." + game.getName() + ".spawn_bank.pos2.z")
        );

        // The corners come straight from the arenas file, and CuboidRegion takes them in either
        // order, so pos1 need not be the smaller corner.
        CuboidRegion region_bank = new CuboidRegion(min_bank, max_bank);

        // The player's position is converted to a block position before the containment test, so
        // the whole block column counts, not just exact coordinates.
        return region_bank.contains(BlockVector3.at(
                Objects.requireNonNull(player.getLocation()).getX(),
                player.getLocation().getY(),
                player.getLocation().getZ()
        ));
    }
}
