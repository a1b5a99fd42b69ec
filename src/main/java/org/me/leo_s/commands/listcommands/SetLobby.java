/*
 * Handles the op-only setlobby subcommand: given an existing arena name in args[1], it writes the
 * player's current position under Arenas.<name>.lobby in the arenas configuration, saves that
 * file, and passes the same Location to the matching Game through setSpawn. A wrong argument count
 * or a non-op sender gets the usage text, and an unknown arena gets the arena_not_exists message
 * with %arena% filled in.
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.ArenasFile;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class SetLobby extends SubCommand {
    /**
     * Holds the reference that main.arenas has when this command is constructed; a later
     * reassignment of that static field is not seen here.
     */
    FileConfiguration arenas = main.arenas;
    FileConfiguration msg = main.messages;

    @Override
    public String getName() {
        return "setlobby";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(msg.getString("commands_usage.setlobby"));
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
            Location loc = player.getLocation();
            // The six keys together keep world name, coordinates and facing, so the whole Location
            // is on disk and not just the block.
            arenas.set("Arenas." + args[1] + ".lobby.world", loc.getWorld().getName());
            arenas.set("Arenas." + args[1] + ".lobby.x", loc.getX());
            arenas.set("Arenas." + args[1] + ".lobby.y", loc.getY());
            arenas.set("Arenas." + args[1] + ".lobby.z", loc.getZ());
            arenas.set("Arenas." + args[1] + ".lobby.yaw", loc.getYaw());
            arenas.set("Arenas." + args[1] + ".lobby.pitch", loc.getPitch());
            ArenasFile.getConfig().save();
            // The existence check above runs first, but requireNonNull still throws if getGame
            // returns null for that name, after the file has already been saved.
            Objects.requireNonNull(main.getGame(args[1])).setSpawn(loc);
            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.lobby_set")}, new String[]{
                        "%arena%"}, new String[]{args[1]}));
        }else {
            player.sendMessage(getSyntax());
        }
    }
}
