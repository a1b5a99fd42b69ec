// Stand-in for org.bukkit.scheduler.BukkitTask (Spigot API 1.20.1).
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    void cancel();
}
