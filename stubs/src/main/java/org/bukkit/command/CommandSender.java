// Stand-in for org.bukkit.command.CommandSender (Spigot API 1.20.1), with the Permissible members the plug-in calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String name);
}
