// Stand-in for com.sk89q.worldedit.world.World (WorldEdit 7.2).
package com.sk89q.worldedit.world;

public interface World {
}
