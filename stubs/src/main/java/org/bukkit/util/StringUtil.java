// Stand-in for org.bukkit.util.StringUtil (Spigot API 1.20.1): prefix matching for tab completion.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {
    private StringUtil() {
    }

    public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
        for (String string : originals) {
            // A null token throws NullPointerException here, while Bukkit throws
            // IllegalArgumentException.
            if (string.regionMatches(true, 0, token, 0, token.length())) collection.add(string);
        }
        return collection;
    }
}
