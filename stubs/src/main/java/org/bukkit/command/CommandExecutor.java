// Stand-in for org.bukkit.command.CommandExecutor (Spigot API 1.20.1).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
