/*
 * Stores the robbers' spawn point for an arena. An op supplies an existing arena name as args[1];
 * their current location, facing included, is written under Arenas.<name>.spawn_robbers, the
 * arenas file is saved, and the Game for that name receives the Location through setSpawnRobbers
 * before a spawn_robbers_set confirmation. A wrong argument count or a non-op sender gets the
 * usage text, and an unknown arena gets arena_not_exists with %arena% replaced.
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

public class SpawnRobbers extends SubCommand {
    FileConfiguration arenas = main.arenas;
    FileConfiguration msg = main.messages;

    @Override
    public String getName() {
        return "spawnrobbers";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        // The usage key read here is setspawnrobber, not the command name spawnrobbers.
        return coFo.cText(Objects.requireNonNull(msg.getString("commands_usage.setspawnrobber")));
    }

    @Override
    public void perform(Player player, String[] args) {
        if (args.length == 2 && player.isOp()) {
            // Checked before anything is written, so a mistyped arena name creates no new section
            // in the arenas file.
            if (!main.isGameExist(args[1])) {
                player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.arena_not_exists")}, new String[]{
                        "%arena%"}, new String[]{
                            args[1]}));
                return;
            }
            Location loc = player.getLocation();
            // Yaw and pitch are stored as well as coordinates, so the facing of the player at the
            // time of the command is kept too.
            arenas.set("Arenas." + args[1] + ".spawn_robbers.world", loc.getWorld().getName());
            arenas.set("Arenas." + args[1] + ".spawn_robbers.x", loc.getX());
            arenas.set("Arenas." + args[1] + ".spawn_robbers.y", loc.getY());
            arenas.set("Arenas." + args[1] + ".spawn_robbers.z", loc.getZ());
            arenas.set("Arenas." + args[1] + ".spawn_robbers.yaw", loc.getYaw());
            arenas.set("Arenas." + args[1] + ".spawn_robbers.pitch", loc.getPitch());
            // Saving right after the six sets puts the new spawn on disk before the in-memory Game
            // is touched.
            ArenasFile.getConfig().save();
            Game game = main.getGame(args[1]);
            Objects.requireNonNull(game).setSpawnRobbers(loc);
            player.sendMessage(coFo.cRl(new String[]{msg.getString("messages.spawn_robbers_set")}, new String[]{
                        "%arena%"}, new String[]{
                            args[1]}));
        }else{
            player.sendMessage(getSyntax());
        }
    }
}
