// The stand-in server's plug-ins, event dispatch by priority, and services by service class.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPluginManager implements PluginManager, ServicesManager {
    private record Handler(Listener listener, Method method, EventPriority priority, int order) {
    }

    private final StandInServer server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Set<Plugin> disabled = new HashSet<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    void add(JavaPlugin plugin, PluginDescriptionFile description, File serverFolder) {
        plugin.init(server, description, new File(serverFolder, "plugins/" + description.getName()));
        plugins.put(description.getName(), plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!disabled.add(plugin)) return;
        try {
            // Only onDisable runs here; Bukkit also unregisters the plugin's listeners and
            // services, so here its handlers keep getting events.
            plugin.onDisable();
        } catch (Throwable e) {
            server.report("Error occurred while disabling " + plugin.getDescription().getName(), e);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            // ignoreCancelled is not read, so handlers also get cancelled events that Bukkit would
            // skip for them.
            if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            handlers.add(new Handler(listener, method, handler.priority(), handlers.size()));
        }
        handlers.sort(Comparator.comparing(Handler::priority).thenComparingInt(Handler::order));
    }

    @Override
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                server.report("Could not pass event " + event.getEventName() + " to " + handler.listener.getClass().getSimpleName(), e);
            }
        }
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // A later provider replaces an earlier one; Bukkit keeps all and load returns the one with
        // highest priority.
        services.put(service, provider);
    }

    @Override
    public void unregister(Class<?> service, Object provider) {
        services.remove(service, provider);
    }

    @Override
    public <T> T load(Class<T> service) {
        return service.cast(services.get(service));
    }
}
