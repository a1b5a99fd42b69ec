/*
 * Declares each player subcommand's name, description, usage line and the action run with its
 * arguments.
 */
package org.me.leo_s.commands;

import org.bukkit.entity.Player;

public abstract class SubCommand {

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSyntax();

    public abstract void perform(Player player, String[] args);
}
