/*
 * Wraps data.yml in the plugin data folder as one shared, lazily created YAML configuration: the
 * constructor copies the bundled default when the file is absent and then loads it, and save
 * writes and rereads it.
 */
package org.me.leo_s.files;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.me.leo_s.main;

public class DataFile extends YamlConfiguration {
    private static DataFile config;
    private final File file;

    public static DataFile getConfig() {
        if (config == null) config = new DataFile();
        return config;
    }

    private Plugin main() {
        return main.instance;
    }

    public DataFile() {
        Plugin main = main();
        this.file = new File(main.getDataFolder(), "data.yml");
        // With replace set to false, the bundled data.yml is copied only when no file exists, so
        // stored values survive.
        if (!this.file.exists()) main.saveResource("data.yml", false);
        reload();
    }

    /**
     * Load errors are only printed, so callers get no signal that the contents are stale.
     */
    public void reload() {
        try {
            super.load(this.file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Writes the current contents to disk.
    public void write() {
        try {
            super.save(this.file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereading right after writing keeps the in-memory values in step with the file.
     */
    public void save() {
        write();
        reload();
    }
}
