// Stand-in for com.sk89q.worldedit.bukkit.WorldEditPlugin (WorldEdit 7.2): the WorldEdit plug-in, registered by the stand-in server.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.WorldEdit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
    private final WorldEdit worldEdit = new WorldEdit();

    public WorldEdit getWorldEdit() {
        return worldEdit;
    }
}
