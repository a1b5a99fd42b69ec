// Stand-in for com.sk89q.worldedit.IncompleteRegionException (WorldEdit 7.2).
package com.sk89q.worldedit;

public class IncompleteRegionException extends Exception {
    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
