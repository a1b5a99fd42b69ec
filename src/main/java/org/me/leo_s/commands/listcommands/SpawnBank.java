/*
 * Stores a cuboid bank area for an arena from the op's WorldEdit selection. Once the arena is
 * confirmed, the player's session is looked up by name, its selection in the player's current
 * world is read, and the per-axis minimum and maximum corners go to Arenas.<name>.spawn_bank.pos1
 * and pos2. The file is saved and then the same two points are set on the Game through
 * setSpawnBank and setSpawnBank2. A missing session or an incomplete selection both tell the
 * player messages.no_selection; the incomplete case also logs to the console.
 */
package org.me.leo_s.commands.listcommands;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.ArenasFile;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class SpawnBank extends SubCommand {
    FileConfiguration arenas = main.arenas;
    FileConfiguration msg = main.messages;

    @Override
    public String getName() {
        return "spawnbank";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(msg.getString("commands_usage.setspawnbank"));
    }

    @Override
    public void perform(Player player, String[] args) {
        if (args.length == 2 && player.isOp()) {
            if (!main.isGameExist(args[1])) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_not_exists")}, new String[]{
                        "%arena%"}, new String[]{
                            args[1]}));
                return;
            }
            // The selection is read against the world the player is standing in, adapted to
            // WorldEdit's World type, so a selection made in another world is not what gets read
            // here.
            World world = BukkitAdapter.adapt(player.getWorld());
            try {
                // findByName returns null when the player has no WorldEdit session yet; that case
                // is sent to the else branch instead of throwing.
                boolean isSet = main.getWorldEdit().getWorldEdit().getSessionManager().findByName(player.getName()) != null;
                if (isSet) {
                    // getSelection throws IncompleteRegionException when only one corner or
                    // neither is set, which lands in the catch below.
                    Region selection = Objects.requireNonNull(main.getWorldEdit().getWorldEdit().getSessionManager().findByName(player.getName())).getSelection(world);
                    // pos1 is the minimum corner on each axis and pos2 the maximum, whatever order
                    // the corners were clicked: corners (10,64,-5) and (2,70,3) are saved as pos1
                    // (2,64,-5) and pos2 (10,70,3). No world name is written for this area.
                    arenas.set("Arenas." + args[1] + ".spawn_bank.pos1.x", selection.getMinimumPoint().getX());
                    arenas.set("Arenas." + args[1] + ".spawn_bank.pos1.y", selection.getMinimumPoint().getY());
                    arenas.set("Arenas." + args[1] + ".spawn_bank.pos1.z", selection.getMinimumPoint().getZ());
                    arenas.set("Arenas." + args[1] + ".spawn_bank.pos2.x", selection.getMaximumPoint().getX());
                    arenas.set("Arenas." + args[1] + ".spawn_bank.pos2.y", selection.getMaximumPoint().getY());
                    arenas.set("Arenas." + args[1] + ".spawn_bank.pos2.z", selection.getMaximumPoint().getZ());
                    ArenasFile.getConfig().save();
                    Game game = main.getGame(args[1]);
                    // Game gets WorldEdit vector types here, not Bukkit Locations like the other
                    // spawns.
                    Objects.requireNonNull(game).setSpawnBank(selection.getMinimumPoint());
                    game.setSpawnBank2(selection.getMaximumPoint());
                    player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.spawn_bank_set")}, new String[]{
                            "%arena%"}, new String[]{
                                args[1]}));
                }else{
                    player.sendMessage(coFo.cText(msg.getString("messages.no_selection")));
                }
            }catch (IncompleteRegionException e){
                player.sendMessage(coFo.cText(msg.getString("messages.no_selection")));
                Bukkit.getServer().getConsoleSender().sendMessage(coFo.cText("&cError: WorldEdit selection is incomplete!"));
            }
        }else{
            player.sendMessage(getSyntax());
        }
    }
}
