/*
 * Listens for two player events that drive the lobby items. Right-clicking with the configured
 * selector item opens the team menu from GuiTemplate, and right-clicking with the leave item takes
 * the player out of their current game. Clicks inside that menu are recognised by its configured
 * title and cancelled. Each such click becomes a switch between the Robbers and Cops equips of the
 * player's game, confirmed with a message built from the messages file.
 */
package org.me.leo_s.manageitems;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.me.leo_s.gamemanager.Game;
import org.me.leo_s.gamemanager.GameExecute;
import org.me.leo_s.main;
import org.me.leo_s.manageguis.GuiTemplate;
import org.me.leo_s.utils.coFo;

public class ItemsExecute implements Listener {

    FileConfiguration config = main.config;
    FileConfiguration msg = main.messages;

    @SuppressWarnings("deprecation")
    @EventHandler
    public void clickItem(PlayerInteractEvent event) {
        Game game;
        Player player = event.getPlayer();
        // Only right clicks count; left clicks and physical actions fall through with no effect.
        if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if(player.getInventory().getItemInMainHand().getType() == Material.getMaterial(Objects.requireNonNull(config.getString("Items.Selector.Material")))) {
                GuiTemplate.openGuiSelector(player);
            }
            // This check is separate from the selector check, so it runs regardless of what the
            // first one did; a player outside any game returns here before the game or the
            // inventory is touched.
            if(player.getInventory().getItemInMainHand().getType() == Material.getMaterial(Objects.requireNonNull(config.getString("Items.Leave.Material")))) {
                if((game = main.getGameByPlayer(player.getName())) == null) { return; }
                GameExecute.ePlayerLeftGame(game, player.getName());
                // The whole inventory is cleared, not just the lobby items, and only after the
                // game has handled the departure.
                player.getInventory().clear();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @EventHandler
    public void clickItemInventory(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        String name = e.getView().getTitle();
        Game game = main.getGameByPlayer(player.getName());

        // Clicks outside any inventory, on empty or air slots, and by players not in a game are
        // ignored before the title is compared.
        if(e.getClickedInventory() == null) { return; }
        if(e.getCurrentItem() == null) { return; }
        if(e.getCurrentItem().getType() == Material.AIR) { return; }
        if(game == null) { return; }

        // The menu is identified by its title after the same colour conversion GuiTemplate
        // applied, and the click is cancelled so the item cannot be taken out.
        if(name.equals(coFo.cText(Objects.requireNonNull(config.getString("Guis.Selector.Title"))))) {
            e.setCancelled(true);
            // Buttons are told apart by material rather than slot, so if both configured materials
            // were the same the Cops branch could never be reached.
            if(e.getCurrentItem().getType() == Material.getMaterial(config.getString("Guis.Selector.Items.Robbers.Material"))) {
                if(main.getGamePlayer(player.getName()).getEquip() != null && main.getGamePlayer(player.getName()).getEquip().getName().equals("Robbers")) {
                    player.sendMessage(coFo.cText(msg.getString("messages.already_in_equip")));
                    return;
                }
                // Removing the player from the opposite equip before adding keeps them from being
                // listed in both; choosing the equip they already have stops earlier with a
                // message.
                game.removePlayerEquip(main.getGamePlayer(player.getName()), "Cops");
                game.addPlayerEquip(main.getGamePlayer(player.getName()), "Robbers");
                player.closeInventory();
                player.sendMessage(coFo.cRl(new String[] {msg.getString("messages.team_selected")},
                        new String[] {"%team%"},
                        new String[] {msg.getString("messages.teams.robbers")}));
            } else if(e.getCurrentItem().getType() == Material.getMaterial(config.getString("Guis.Selector.Items.Cops.Material"))) {
                if(main.getGamePlayer(player.getName()).getEquip() != null && main.getGamePlayer(player.getName()).getEquip().getName().equals("Cops")) {
                    player.sendMessage(coFo.cText(msg.getString("messages.already_in_equip")));
                    return;
                }
                game.removePlayerEquip(main.getGamePlayer(player.getName()), "Robbers");
                game.addPlayerEquip(main.getGamePlayer(player.getName()), "Cops");
                player.closeInventory();
                player.sendMessage(coFo.cRl(new String[] {msg.getString("messages.team_selected")},
                        new String[] {"%team%"},
                        new String[] {msg.getString("messages.teams.cops")}));
            }
        }
    }
}
