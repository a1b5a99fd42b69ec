// Stand-in for com.sk89q.worldedit.session.SessionManager (WorldEdit 7.2): sessions by player name.
package com.sk89q.worldedit.session;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.LocalSession;

public class SessionManager {
    private final Map<String, LocalSession> sessions = new HashMap<>();

    public LocalSession findByName(String name) {
        return sessions.get(name);
    }

    // Stand-in: the session that the console's `select` fills, made on first use.
    public LocalSession getOrCreate(String name) {
        return sessions.computeIfAbsent(name, n -> new LocalSession());
    }
}
