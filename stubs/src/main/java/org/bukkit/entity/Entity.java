// Stand-in for org.bukkit.entity.Entity (Spigot API 1.20.1).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void setInvulnerable(boolean flag);
}
