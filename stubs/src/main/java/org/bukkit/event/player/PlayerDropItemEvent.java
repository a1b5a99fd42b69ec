// Stand-in for org.bukkit.event.player.PlayerDropItemEvent (Spigot API 1.20.1).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {
    private boolean cancel;

    /**
     * No dropped Item or getItemDrop, unlike Bukkit.
     */
    public PlayerDropItemEvent(Player player) {
        super(player);
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
