/*
 * Provides static text and item helpers used across the plugin. They turn ampersand colour codes
 * into section signs, substitute placeholders and build named items. They also format times, money
 * amounts and game states for display.
 */
package org.me.leo_s.utils;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.me.leo_s.gamemanager.GameStatus;
import org.me.leo_s.main;

public class coFo {

    /**
     * Only text[0] is read and written: each value[i] is replaced by replacement[i] in index
     * order, then colour codes are converted.
     */
    public static String cRl(String[] text, String[] value, String[] replacement) {
        for (int i = 0; i < value.length; i++) {
            text[0] = text[0].replace(value[i], replacement[i]);
        }
        text[0] = text[0].replace("&", "§");
        return text[0];
    }

    /**
     * Edits the given list in place, line by line for each placeholder pair, and returns that same
     * list.
     */
    public static List<String> cRlL(List<String> text, String[] value, String[] replacement) {
        for (int i = 0; i < value.length; i++) {
            for (int j = 0; j < text.size(); j++) {
                text.set(j, text.get(j).replace(value[i], replacement[i]));
            }
        }
        text.replaceAll(s -> s.replace("&", "§"));
        return text;
    }

    /**
     * Splits seconds into zero-padded minutes and seconds, so 125 gives "02:05"; minutes are not
     * capped, so 6000 gives "100:00".
     */
    public static String convertToTime(int time) {
        int minutes = time / 60;
        int seconds = time % 60;

        String minutes_ = String.valueOf(minutes);
        String seconds_ = String.valueOf(seconds);

        if (minutes < 10) {
            minutes_ = ("0" + minutes);
        }

        if (seconds < 10) {
            seconds_ = ("0" + seconds);
        }

        return (minutes_ + ":" + seconds_);
    }

    public static String cText(String text) {
        return text.replace("&", "§");
    }

    public static List<String> cList(List<String> text) {
        text.replaceAll(s -> s.replace("&", "§"));
        return text;
    }

    public static ItemStack cItem(String material, String name, List<String> lore) {
        // Material.valueOf needs the exact enum constant name and throws for any other string,
        // unlike the Material.getMaterial lookups elsewhere.
        ItemStack itemStack = new ItemStack(Material.valueOf(material));
        ItemMeta itemMeta = itemStack.getItemMeta();

        Objects.requireNonNull(itemMeta).setDisplayName(cText(name));
        itemMeta.setLore(cList(lore));

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    public static String formattedMoney(int money) {

        String money_ = String.valueOf(money);

        if (money < 1000) {
            return money_;
        }

        // Scale by the largest power of 1000 below the amount (the next one when the figure would round to 1000.0) and append its suffix
        int exp = (int) (Math.log(money) / Math.log(1000));
        if (money / Math.pow(1000, exp) >= 999.95) exp++;

        // For 1500, exp is 1 and the result is "1.5K"; for 999960 the scaled figure 999.96 reaches
        // the threshold, exp becomes 2 and the result is "1.0M".
        return String.format("%.1f%c", money / Math.pow(1000, exp), "KMBTPE".charAt(exp - 1));
    }

    public static String formattedStatus(GameStatus status) {
        String s;

        // Each listed state reads its own key from the messages file; any other constant falls
        // through to the error text.
        switch (status) {
            case WAITING:
                s = cText(main.messages.getString("messages.status.waiting"));
                break;
            case STARTING:
                s = cText(main.messages.getString("messages.status.starting"));
                break;
            case RUNNING:
                s = cText(main.messages.getString("messages.status.playing"));
                break;
            case ENDING:
                s = cText(main.messages.getString("messages.status.ending"));
                break;
            default:
                s = cText(main.messages.getString("messages.status.error"));
                break;
        }

        return s;
    }

}
