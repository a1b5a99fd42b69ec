/*
 * Static handlers for a game's lifecycle: a player joining, a player leaving, the start of a
 * match, and handing out kits. Joining adds the player and moves the game to STARTING once the
 * minimum is reached. Leaving saves the player's stats to data.yml, takes them off their team,
 * lowers the count, removes their scoreboard and sends them to the configured lobby. Starting puts
 * every player who has no team on the smaller team, teleports them to that team's spawn and gives
 * them armour in the team colour.
 */
package org.me.leo_s.gamemanager;

import fr.mrmicky.fastboard.FastBoard;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.me.leo_s.files.DataFile;
import org.me.leo_s.main;
import org.me.leo_s.manageitems.ItemsGame;
import org.me.leo_s.utils.coFo;

public class GameExecute {
    /**
     * Read once when the class loads, so main.messages and main.config must be set before first
     * use, and replacing those fields later is not seen here.
     */
    static FileConfiguration msg = main.messages, config = main.config;

    /**
     * The count goes up before the check, so with minPlayers 2 the second player to join moves the
     * game to STARTING, whatever its status was.
     */
    public static void ePlayerJoinedGame(Game game, String player) {
        ItemsGame.sendItemsGame(Bukkit.getPlayer(player));
        game.addPlayer(player);
        game.setActuality_players(game.getActuality_players() + 1);
        if (game.getActuality_players() >= game.getMinPlayers())
            game.setStatus(GameStatus.STARTING);
        // The new player is already in the list, so they get the join message too.
        for (GamePlayer p : game.getPlayers())
            Objects.requireNonNull(Bukkit.getPlayer(p.getPlayer())).sendMessage(coFo.cRl(new String[]{msg.getString("messages.player_joined_game")}, new String[]{"%player%", "%players%", "%max_players%"}, new String[]{player, String.valueOf(game.getActuality_players()), String.valueOf(game.getMaxPlayers())}));
        new GameTasks().tGameJoin(game);
    }

    /**
     * Each stat is written only when it is above zero, and each write saves and rereads data.yml;
     * the value replaces any number stored before.
     */
    public static void ePlayerLeftGame(Game game, String player) {
        if (main.getGamePlayer(player).getMoney_robbed() > 0) {
            main.data.set("players." + Bukkit.getPlayer(player).getUniqueId() + ".money", main.getGamePlayer(player).getMoney_robbed());
            DataFile.getConfig().save();
        }
        if (main.getGamePlayer(player).getArrested_counter() > 0) {
            main.data.set("players." + Bukkit.getPlayer(player).getUniqueId() + ".arrested", main.getGamePlayer(player).getArrested_counter());
            DataFile.getConfig().save();
        }
        // Must run before removePlayer, because removePlayerEquip looks the player up in players
        // to clear their equip.
        if (main.getGamePlayer(player).getEquip() != null) game.removePlayerEquip(main.getGamePlayer(player), main.getGamePlayer(player).getEquip().getName());
        game.removePlayer(player);
        game.setActuality_players(game.getActuality_players() - 1);
        Location lobby = new Location(Bukkit.getWorld(Objects.requireNonNull(config.getString("Lobby.world"))), config.getDouble("Lobby.x"), config.getDouble("Lobby.y"), config.getDouble("Lobby.z"), (float) config.getDouble("Lobby.yaw"), (float) config.getDouble("Lobby.pitch"));
        Bukkit.getPlayer(player).teleport(lobby);
        Bukkit.getPlayer(player).setInvulnerable(false);
        Bukkit.getPlayer(player).getInventory().clear();
        // The started flag is cleared only when a board was found.
        FastBoard board = main.boards.remove(Bukkit.getPlayer(player).getUniqueId());
        if (board != null) {
            board.delete();
            GameTasks.isGameStarted.remove(Bukkit.getPlayer(player).getUniqueId());
        }
        for (GamePlayer gamePlayer : game.getPlayers())
            Objects.requireNonNull(Bukkit.getPlayer(gamePlayer.getPlayer())).sendMessage(coFo.cRl(new String[]{msg.getString("messages.player_left_game")}, new String[]{"%player%", "%players%", "%max_players%"}, new String[]{player, String.valueOf(game.getActuality_players()), String.valueOf(game.getMaxPlayers())}));
    }

    /**
     * Players who already have a team keep it; Settings.lives_robbers sets the lives of every
     * player, cops included.
     */
    public static void eStartGame(Game game) {
        for (GamePlayer player : game.getPlayers()) {
            if (!player.isAlreadyInEquip()) {
                // get() cannot fail here, since the helper always returns a filled Optional.
                GameEquip equip = eGetPerfectNonFullTeam(game).get();
                game.addPlayerEquip(player, equip.getName());
            }
            Player p = Bukkit.getPlayer(player.getPlayer());
            Objects.requireNonNull(p).teleport(player.getEquip().getSpawn());
            player.setLives(config.getInt("Settings.lives_robbers"));
            GameTasks.isGameStarted.put(p.getUniqueId(), true);
            eGiveArmors(player);
        }
    }

    /**
     * Picks the team with the fewest members, and ties keep the earlier team: with robbers at 2
     * and cops at 1, cops are chosen, and with 1 each, robbers are chosen.
     */
    public static Optional<GameEquip> eGetPerfectNonFullTeam(Game game) {
        ArrayList<GameEquip> equips = game.getEquips();
        GameEquip equip = equips.get(0);
        for (GameEquip e : equips) {
            if (e.getPlayersList().size() < equip.getPlayersList().size()) {
                equip = e;
            }
        }
        return Optional.of(equip);
    }

    /**
     * Cops get blue and any other team gets red. Each branch sets the helmet, chestplate and
     * leggings, then leaves the boots' meta coloured so the shared lines after the branch can
     * apply it.
     */
    public static void eGiveArmors(GamePlayer player) {
        Player p = Bukkit.getPlayer(player.getPlayer());
        ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);
        ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
        ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
        ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
        LeatherArmorMeta meta = (LeatherArmorMeta) helmet.getItemMeta();
        if (player.getEquip().getName().equals("Cops")) {
            ItemsGame.sendItemsStartGameCops(p);
            meta.setColor(Color.BLUE);
            helmet.setItemMeta(meta);
            p.getInventory().setHelmet(helmet);
            meta = (LeatherArmorMeta) chestplate.getItemMeta();
            meta.setColor(Color.BLUE);
            chestplate.setItemMeta(meta);
            p.getInventory().setChestplate(chestplate);
            meta = (LeatherArmorMeta) leggings.getItemMeta();
            meta.setColor(Color.BLUE);
            leggings.setItemMeta(meta);
            p.getInventory().setLeggings(leggings);
            meta = (LeatherArmorMeta) boots.getItemMeta();
            meta.setColor(Color.BLUE);
        } else {
            ItemsGame.sendItemsStartGameRobbers(p);
            meta.setColor(Color.RED);
            helmet.setItemMeta(meta);
            p.getInventory().setHelmet(helmet);
            meta = (LeatherArmorMeta) chestplate.getItemMeta();
            meta.setColor(Color.RED);
            chestplate.setItemMeta(meta);
            p.getInventory().setChestplate(chestplate);
            meta = (LeatherArmorMeta) leggings.getItemMeta();
            meta.setColor(Color.RED);
            leggings.setItemMeta(meta);
            p.getInventory().setLeggings(leggings);
            meta = (LeatherArmorMeta) boots.getItemMeta();
            meta.setColor(Color.RED);
        }
        boots.setItemMeta(meta);
        p.getInventory().setBoots(boots);
    }
}
