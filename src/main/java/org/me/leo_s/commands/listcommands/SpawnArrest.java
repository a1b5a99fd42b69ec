/*
 * Sets where an arena's arrest spawn is: an op naming an existing arena in args[1] has their
 * current location stored under Arenas.<name>.spawn_arrest, the arenas file is saved, and the live
 * Game receives the same Location through setSpawnArrest. The file is written before the in-memory
 * Game is changed, so a null lookup there leaves the saved value without the runtime one.
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.ArenasFile;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class SpawnArrest extends SubCommand {
    FileConfiguration arenas = main.arenas;
    FileConfiguration msg = main.messages;

    @Override
    public String getName() {
        return "spawnarrest";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        return coFo.cText(msg.getString("commands_usage.setspawnarrest"));
    }

    @Override
    public void perform(Player player, String[] args) {
        // Both conditions must hold; a correct command from a non-op falls through to the usage
        // message, the same as a wrong argument count.
        if (args.length == 2  && player.isOp()) {
            if (!main.isGameExist(args[1])) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_not_exists")}, new String[]{
                        "%arena%"}, new String[]{
                            args[1]}));
                return;
            }
            Location loc = player.getLocation();
            // World name plus x, y, z, yaw and pitch are kept as separate keys under one section
            // per arena, matching the layout of the other spawn setters.
            arenas.set("Arenas." + args[1] + ".spawn_arrest.world", loc.getWorld().getName());
            arenas.set("Arenas." + args[1] + ".spawn_arrest.x", loc.getX());
            arenas.set("Arenas." + args[1] + ".spawn_arrest.y", loc.getY());
            arenas.set("Arenas." + args[1] + ".spawn_arrest.z", loc.getZ());
            arenas.set("Arenas." + args[1] + ".spawn_arrest.yaw", loc.getYaw());
            arenas.set("Arenas." + args[1] + ".spawn_arrest.pitch", loc.getPitch());
            ArenasFile.getConfig().save();
            Game game = main.getGame(args[1]);
            // Throws NullPointerException if the lookup fails even though isGameExist returned
            // true, which aborts before the confirmation message.
            Objects.requireNonNull(game).setSpawnArrest(loc);
            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.spawn_arrest_set")}, new String[]{
                        "%arena%"}, new String[]{args[1]}));
        }else{
            player.sendMessage(getSyntax());
        }
    }
}
