// Stand-in for com.sk89q.worldedit.LocalSession (WorldEdit 7.2): a player's two selected corners.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

public class LocalSession {
    private BlockVector3 pos1, pos2;

    // Stand-in for the wand's two clicks, set by the console's `select`.
    public void select(BlockVector3 pos1, BlockVector3 pos2) {
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public Region getSelection(World world) throws IncompleteRegionException {
        if (pos1 == null || pos2 == null) throw new IncompleteRegionException();
        return new CuboidRegion(pos1, pos2);
    }
}
