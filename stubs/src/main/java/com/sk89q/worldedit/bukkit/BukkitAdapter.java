// Stand-in for com.sk89q.worldedit.bukkit.BukkitAdapter (WorldEdit 7.2): Bukkit worlds as WorldEdit worlds.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public final class BukkitAdapter {
    private BukkitAdapter() {
    }

    public static World adapt(org.bukkit.World world) {
        // This ignores the world it is given, unlike WorldEdit, which wraps it.
        return new World() {
        };
    }
}
