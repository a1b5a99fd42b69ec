// Stand-in for org.bukkit.event.Event (Spigot API 1.20.1).
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
