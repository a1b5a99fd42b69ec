// Stand-in for org.bukkit.command.TabExecutor (Spigot API 1.20.1).
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
