/*
 * Places configured items into fixed hotbar slots. Waiting players get the selector in slot 0 and
 * the leave item in slot 8, and once the game starts slot 0 is replaced by a single item that
 * depends on the team. Each item is built by coFo.cItem from the Items section of the shared
 * configuration.
 */
package org.me.leo_s.manageitems;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.me.leo_s.gamemanager.GamePlayer;
import org.me.leo_s.main;
import org.me.leo_s.utils.coFo;

public class ItemsGame {
    static FileConfiguration config = main.config;

    public static void sendItemsGame(Player player) {
        player.getInventory().setItem(0, coFo.cItem(config.getString("Items.Selector.Material"), config.getString("Items.Selector.Name"), config.getStringList("Items.Selector.Lore")));
        player.getInventory().setItem(8, coFo.cItem(config.getString("Items.Leave.Material"), config.getString("Items.Leave.Name"), config.getStringList("Items.Leave.Lore")));
    }

    public static void sendItemsStartGameCops(Player player) {
        player.getInventory().setItem(0, coFo.cItem(config.getString("Items.Wives.Material"), config.getString("Items.Wives.Name"), config.getStringList("Items.Wives.Lore")));
    }

    public static void sendItemsStartGameRobbers(Player player) {
        GamePlayer gamePlayer = main.getGamePlayer(player.getName());
        // The Money_Bag lore has %money% replaced by the player's robbed amount, and
        // requireNonNull throws if the player has no game record.
        player.getInventory().setItem(0, coFo.cItem(config.getString("Items.Money_Bag.Material"), config.getString("Items.Money_Bag.Name"), coFo.cRlL(config.getStringList("Items.Money_Bag.Lore"), new String[] { "%money%" }, new String[] { String.valueOf(Objects.requireNonNull(gamePlayer).getMoney_robbed())})));
    }
}
