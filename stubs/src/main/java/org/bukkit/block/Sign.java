// Stand-in for org.bukkit.block.Sign (Spigot API 1.20.1): a sign's four lines.
package org.bukkit.block;

public interface Sign extends BlockState {
    String[] getLines();

    String getLine(int index);

    void setLine(int index, String line);
}
