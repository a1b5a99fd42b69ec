/*
 * Routes the plugin's main command to subcommand objects and completes its first argument. The
 * constructor registers each subcommand in a list, and onCommand compares the first argument with
 * every registered name, ignoring case. On a match it hands over the player and the full argument
 * array, so each subcommand sees its own name at index 0. Tab completion does not use that list;
 * it draws from two fixed name arrays, picked by the "rvsc.admin" permission.
 */
package org.me.leo_s.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;
import org.me.leo_s.commands.listcommands.Create;
import org.me.leo_s.commands.listcommands.Delete;
import org.me.leo_s.commands.listcommands.Enabled;
import org.me.leo_s.commands.listcommands.Give;
import org.me.leo_s.commands.listcommands.Help;
import org.me.leo_s.commands.listcommands.Join;
import org.me.leo_s.commands.listcommands.Leave;
import org.me.leo_s.commands.listcommands.MaxMoney;
import org.me.leo_s.commands.listcommands.Reload;
import org.me.leo_s.commands.listcommands.SetLobby;
import org.me.leo_s.commands.listcommands.SetMainLobby;
import org.me.leo_s.commands.listcommands.SpawnArrest;
import org.me.leo_s.commands.listcommands.SpawnBank;
import org.me.leo_s.commands.listcommands.SpawnCops;
import org.me.leo_s.commands.listcommands.SpawnRobbers;
import org.me.leo_s.commands.listcommands.Take;

public class CommandManager implements CommandExecutor, TabExecutor {

    /**
     * Registration order is also the order onCommand tests names in, each name coming from
     * getName.
     */
    private final ArrayList<SubCommand> subCommands = new ArrayList<>();

    /**
     * Completion names offered to players without the admin permission.
     */
    private static final String[] PLAYER = {"join", "leave"};

    /**
     * Completion names for admins; "money" is the name MaxMoney returns.
     */
    private static final String[] ADMIN = {"help", "create", "delete", "join", "give", "take", "leave", "enabled", "money",
            "reload", "setmainlobby", "setlobby", "spawnarrest", "spawnbank", "spawncops", "spawnrobbers"};

    public CommandManager()
    {
        subCommands.add(new Join());
        subCommands.add(new Leave());
        subCommands.add(new Create());
        subCommands.add(new Delete());
        subCommands.add(new SetLobby());
        subCommands.add(new Give());
        subCommands.add(new Take());
        subCommands.add(new SpawnRobbers());
        subCommands.add(new SpawnCops());
        subCommands.add(new SpawnBank());
        subCommands.add(new SpawnArrest());
        subCommands.add(new Enabled());
        subCommands.add(new SetMainLobby());
        subCommands.add(new MaxMoney());
        subCommands.add(new Help());
        subCommands.add(new Reload());
    }

    public ArrayList<SubCommand> getSubCommands() {
        return subCommands;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players are dispatched; other senders reach the return with nothing run. Returning
        // true keeps Bukkit from printing the plugin.yml usage text.
        if (sender instanceof Player player) {
            if (args.length > 0) {
                // The loop does not stop at the first hit, so every subcommand whose name matches
                // runs; an unknown first argument runs nothing and sends no reply.
                for (int i = 0; i < getSubCommands().size(); i++) {
                    if (args[0].equalsIgnoreCase(getSubCommands().get(i).getName())) {
                        getSubCommands().get(i).perform(player, args);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (sender instanceof Player player) {
            // Only the first argument is completed; later positions get an empty list.
            if (args.length == 1) {

                if(player.hasPermission("rvsc.admin")) {
                    // copyPartialMatches keeps names that start with the typed text, ignoring
                    // case, e.g. "sp" yields the four spawn names, which are then sorted.
                    StringUtil.copyPartialMatches(args[0], Arrays.asList(ADMIN), completions);
                    Collections.sort(completions);
                }else {
                    StringUtil.copyPartialMatches(args[0], Arrays.asList(PLAYER), completions);
                    Collections.sort(completions);
                }
            }
        }
        return completions;
    }
}
