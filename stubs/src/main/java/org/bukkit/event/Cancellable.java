// Stand-in for org.bukkit.event.Cancellable (Spigot API 1.20.1).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
