// Stand-in for com.sk89q.worldedit.WorldEdit (WorldEdit 7.2): holds the players' sessions.
package com.sk89q.worldedit;

import com.sk89q.worldedit.session.SessionManager;

public final class WorldEdit {
    private final SessionManager sessionManager = new SessionManager();

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
