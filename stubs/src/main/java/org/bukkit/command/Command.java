// Stand-in for org.bukkit.command.Command (Spigot API 1.20.1).
package org.bukkit.command;

public abstract class Command {
}
