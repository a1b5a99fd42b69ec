/*
 * Stops players who have a game-player record from clicking slots in the bottom inventory of their
 * open view, normally their own inventory, while clicks in a top container still work.
 */
package org.me.leo_s.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.me.leo_s.main;

public class InventoryInteract implements Listener {

    public InventoryInteract() {
    }

    @EventHandler
    public void playerInventoryMoveItems(InventoryClickEvent event) {
        final Player player = (Player) event.getWhoClicked();

        if (main.getGamePlayer(player.getName()) == null)
            return;

        if (player.getOpenInventory().getBottomInventory().equals(event.getClickedInventory())) {
            event.setCancelled(true);
        }
    }
}
