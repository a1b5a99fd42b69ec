// Stand-in for org.bukkit.plugin.ServicesManager (Spigot API 1.20.1): service providers by service class.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    void unregister(Class<?> service, Object provider);

    <T> T load(Class<T> service);
}
