// Stand-in for org.bukkit.command.TabCompleter (Spigot API 1.20.1).
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
