// The stand-in server's plug-in class loader: the APIs it provides come from the server, every other class from the plug-in location first.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

class PluginClassLoader extends URLClassLoader {
    private static final List<String> PROVIDED = List.of("org.bukkit.", "com.sk89q.", "net.milkbowl.", "me.clip.", "fr.mrmicky.", "standin.", "org.yaml.");

    PluginClassLoader(File location, ClassLoader server) throws IOException {
        super(new URL[]{location.toURI().toURL()}, server);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null && !name.startsWith("java.") && PROVIDED.stream().noneMatch(name::startsWith)) {
                try {
                    loaded = findClass(name);
                } catch (ClassNotFoundException notInPlugin) {
                    // provided by the JDK or the server
                }
            }
            if (loaded == null) loaded = getParent().loadClass(name);
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : super.getResource(name);
    }
}
