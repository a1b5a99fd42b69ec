// Stand-in for org.bukkit.command.PluginCommand (Spigot API 1.20.1): a plugin.yml command and its executor.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
