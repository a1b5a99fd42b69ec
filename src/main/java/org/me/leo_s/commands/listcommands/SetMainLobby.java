/*
 * Records the op's current position as the one global lobby in the Lobby section of the main
 * configuration and saves that file. No arena argument is taken, so only args.length == 1 is
 * accepted, and any other count or a non-op sender gets the usage text. Unlike the arena setters,
 * it updates only the file and no Game object.
 */
package org.me.leo_s.commands.listcommands;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.commands.SubCommand;
import org.me.leo_s.files.ConfigFile;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class SetMainLobby extends SubCommand {
    FileConfiguration config = main.config;

    FileConfiguration msg = main.messages;


    @Override
    public String getName() {
        return "setmainlobby";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSyntax() {
        // requireNonNull throws when the usage key is missing from the messages file, instead of
        // passing null to the colour formatter.
        return coFo.cText(Objects.requireNonNull(msg.getString("commands_usage.setmainlobby")));
    }

    @Override
    public void perform(Player player, String[] args) {
        if (args.length == 1 && player.isOp()) {
            Location loc = player.getLocation();
            config.set("Lobby.world", loc.getWorld().getName());
            config.set("Lobby.x", loc.getX());
            config.set("Lobby.y", loc.getY());
            config.set("Lobby.z", loc.getZ());
            config.set("Lobby.yaw", loc.getYaw());
            config.set("Lobby.pitch", loc.getPitch());
            ConfigFile.getConfig().save();
            player.sendMessage(coFo.cText(Objects.requireNonNull(msg.getString("messages.mainlobby_set"))));
        }else{
            player.sendMessage(getSyntax());
        }
    }
}
