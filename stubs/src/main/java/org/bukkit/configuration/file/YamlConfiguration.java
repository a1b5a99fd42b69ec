// Stand-in for org.bukkit.configuration.file.YamlConfiguration (Spigot API 1.20.1): load and save over SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    public void load(File file) throws IOException {
        Object root;
        try {
            root = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        } catch (YAMLException e) {
            // Bukkit reports invalid YAML with InvalidConfigurationException; this stub wraps it
            // in an IOException instead.
            throw new IOException("Invalid YAML in " + file, e);
        }
        map.clear();
        if (root instanceof Map<?, ?> values) values.forEach((key, value) -> set(String.valueOf(key), value));
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        Files.writeString(file.toPath(), map.isEmpty() ? "" : new Yaml(options).dump(toMap()), StandardCharsets.UTF_8);
    }
}
