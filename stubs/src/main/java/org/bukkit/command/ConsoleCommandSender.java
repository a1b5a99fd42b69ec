// Stand-in for org.bukkit.command.ConsoleCommandSender (Spigot API 1.20.1).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
