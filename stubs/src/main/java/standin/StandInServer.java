// The stand-in Minecraft server: boots one plug-in on a folder, runs console lines, prints what players and the console see.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.math.BlockVector3;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    public final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
    final PrintStream out;
    private final File folder;
    private final StandInWorld world = new StandInWorld();
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInPluginManager plugins = new StandInPluginManager(this);
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Map<UUID, String> known = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleSender();
    private PluginClassLoader loader;
    private JavaPlugin plugin;

    private StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java -jar stand-in-server.jar <server folder> <plug-in: target/classes or the plug-in jar>");
            System.exit(2);
        }
        run(new File(args[0]), new File(args[1]), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    // The same boot for tests: console lines in, everything printed back.
    public static String run(File folder, File pluginLocation, String lines) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        run(folder, pluginLocation, new BufferedReader(new StringReader(lines)), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        return bytes.toString(StandardCharsets.UTF_8);
    }

    public static void run(File folder, File pluginLocation, BufferedReader in, PrintStream out) throws IOException {
        StandInServer server = new StandInServer(folder, out);
        server.boot(pluginLocation);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            if (line.equals("stop")) break;
            try {
                server.execute(line);
            } catch (RuntimeException e) {
                server.report("Could not run '" + line + "'", e);
            }
        }
        server.shutdown();
    }

    private void boot(File location) throws IOException {
        folder.mkdirs();
        Bukkit.setServer(this);
        loadWorld();
        // Real servers load these from plugin jars; here WorldEdit and two empty plug-ins named
        // Vault and PlaceholderAPI are registered in code.
        plugins.add(new WorldEditPlugin(), new PluginDescriptionFile("WorldEdit", "7.2", null), folder);
        plugins.add(new JavaPlugin() { }, new PluginDescriptionFile("Vault", "1.7", null), folder);
        plugins.add(new JavaPlugin() { }, new PluginDescriptionFile("PlaceholderAPI", "2.11", null), folder);

        loader = new PluginClassLoader(location, getClass().getClassLoader());
        URL pluginYml = loader.findResource("plugin.yml");
        if (pluginYml == null) throw new IOException("No plugin.yml in " + location);
        Map<String, Object> yml;
        try (InputStream in = pluginYml.openStream()) {
            yml = new Yaml().load(in);
        }
        // A real server rejects a plugin.yml without name, version or main; here a missing key
        // becomes the text null.
        PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")), String.valueOf(yml.get("version")), String.valueOf(yml.get("main")));
        try {
            plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot load " + description.getMain(), e);
        }
        plugins.add(plugin, description, folder);
        // Only the command names are read; aliases, permissions and usage in plugin.yml are
        // ignored, unlike on a real server.
        if (yml.get("commands") instanceof Map<?, ?> names) names.keySet().forEach(name -> commands.put(String.valueOf(name), new PluginCommand()));
        out.println("[console] Enabling " + description.getName() + " v" + description.getVersion());
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            report("Error occurred while enabling " + description.getName(), e);
        }
    }

    private void shutdown() throws IOException {
        // Only the tested plug-in is passed to disablePlugin, whereas a real shutdown disables
        // every plug-in; the world is saved afterwards.
        plugins.disablePlugin(plugin);
        saveWorld();
        loader.close();
    }

    private void loadWorld() throws IOException {
        File file = new File(folder, "world.yml");
        if (!file.exists()) return;
        YamlConfiguration yml = new YamlConfiguration();
        yml.load(file);
        ConfigurationSection blocks = yml.getConfigurationSection("blocks");
        for (String key : blocks == null ? List.<String>of() : blocks.getKeys(false)) {
            int[] xyz = Arrays.stream(key.split(";")).mapToInt(Integer::parseInt).toArray();
            Block block = world.getBlockAt(xyz[0], xyz[1], xyz[2]);
            block.setType(Material.valueOf(yml.getString("blocks." + key + ".type")));
            List<String> lines = yml.getStringList("blocks." + key + ".lines");
            for (int i = 0; i < lines.size(); i++) ((Sign) block.getState()).setLine(i, lines.get(i));
        }
        ConfigurationSection players = yml.getConfigurationSection("players");
        for (String id : players == null ? List.<String>of() : players.getKeys(false)) known.put(UUID.fromString(id), yml.getString("players." + id));
    }

    private void saveWorld() throws IOException {
        YamlConfiguration yml = new YamlConfiguration();
        for (Block block : world.blocks()) {
            String key = "blocks." + block.getX() + ";" + block.getY() + ";" + block.getZ();
            yml.set(key + ".type", block.getType().name());
            if (block.getState() instanceof Sign sign) yml.set(key + ".lines", Arrays.asList(sign.getLines()));
        }
        known.forEach((id, name) -> yml.set("players." + id, name));
        yml.save(new File(folder, "world.yml"));
    }

    private void execute(String line) {
        String[] w = line.split(" ");
        // Unlike a real console, lines are harness verbs; any other first word names an online
        // player.
        switch (w[0]) {
            case "join" -> join(w[1], w.length > 2 && w[2].equals("op"));
            case "setblock" -> block(w, 1).setType(Material.valueOf(w[4]));
            case "show" -> {
                Block block = block(w, 1);
                String text = "block " + w[1] + " " + w[2] + " " + w[3] + ": " + block.getType();
                if (block.getState() instanceof Sign sign) text += " | " + String.join(" | ", sign.getLines());
                console.sendMessage(text);
            }
            case "placeholders" -> console.sendMessage(PlaceholderAPI.setPlaceholders(getOfflinePlayer(offlineId(w[1])), line.split(" ", 3)[2]));
            case "balance" -> {
                Economy economy = plugins.load(Economy.class);
                console.sendMessage(economy == null ? "No Economy provider is registered" : "balance " + w[1] + ": " + economy.getBalance(getOfflinePlayer(offlineId(w[1]))));
            }
            // Server time only passes here: seconds become ticks at 20 per second, so wait 1.5
            // advances round(1.5 * 20) = 30.
            case "wait" -> scheduler.advance(Math.round(Double.parseDouble(w[1]) * 20));
            default -> playerLine(player(w[0]), line.substring(w[0].length() + 1));
        }
    }

    private void playerLine(StandInPlayer p, String rest) {
        if (rest.startsWith("/")) {
            command(p, rest);
            return;
        }
        String[] w = rest.split(" ");
        switch (w[0]) {
            case "tab" -> {
                PluginCommand command = commands.get("rvsc");
                String[] args = w.length > 1 ? Arrays.copyOfRange(w, 1, w.length) : new String[]{""};
                if (command.getExecutor() instanceof TabCompleter completer)
                    p.tell("tab: " + String.join(", ", completer.onTabComplete(p, command, "rvsc", args)));
            }
            // Moves the player directly, with no PlayerTeleportEvent as a real server would fire.
            case "tp" -> p.location = new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "hold" -> p.getInventory().setHeldItemSlot(Integer.parseInt(w[1]));
            case "right-click" -> {
                Block block = w.length > 1 ? block(w, 1) : null;
                call(p, new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block));
            }
            case "sign" -> {
                Block block = block(w, 1);
                block.setType(Material.OAK_SIGN);
                String[] parts = rest.split(" ", 5);
                String[] lines = Arrays.copyOf((parts.length > 4 ? parts[4] : "").split("\\|", -1), 4);
                for (int i = 0; i < 4; i++) if (lines[i] == null) lines[i] = "";
                SignChangeEvent event = new SignChangeEvent(block, p, lines);
                if (call(p, event)) for (int i = 0; i < 4; i++) ((Sign) block.getState()).setLine(i, event.getLine(i));
            }
            case "place" -> {
                Block block = block(w, 1);
                // Sets the block after the event, whereas Bukkit places it before listeners run
                // and reverts on cancel.
                if (call(p, new BlockPlaceEvent(block, p))) block.setType(Material.valueOf(w[4]));
            }
            case "break" -> {
                Block block = block(w, 1);
                // Turns the block to air with no item drops.
                if (call(p, new BlockBreakEvent(block, p))) block.setType(Material.AIR);
            }
            case "interact" -> call(p, new PlayerInteractAtEntityEvent(p, player(w[1])));
            // Only the event is fired; no damage is applied.
            case "hit" -> call(p, new EntityDamageByEntityEvent(p, player(w[1])));
            case "click" -> call(p, new InventoryClickEvent(p.getOpenInventory(), Integer.parseInt(w[1])));
            case "drop" -> {
                // Clears the whole held stack and spawns no item entity.
                if (call(p, new PlayerDropItemEvent(p))) p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
            }
            case "select" -> ((WorldEditPlugin) plugins.getPlugin("WorldEdit")).getWorldEdit().getSessionManager().getOrCreate(p.getName())
                    .select(BlockVector3.at(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
                            BlockVector3.at(Integer.parseInt(w[4]), Integer.parseInt(w[5]), Integer.parseInt(w[6])));
            case "look" -> p.look();
            case "quit" -> {
                call(p, new PlayerQuitEvent(p));
                online.remove(p.getName().toLowerCase());
                console.sendMessage(p.getName() + " left the game");
            }
            default -> throw new IllegalArgumentException("Unknown console line");
        }
    }

    private void command(StandInPlayer p, String message) {
        if (!call(p, new PlayerCommandPreprocessEvent(p, message))) return;
        String[] parts = message.substring(1).split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        CommandExecutor executor = command == null ? null : command.getExecutor();
        // An unset executor means unknown here, whereas Bukkit falls back to the owning plug-in;
        // permissions go unchecked.
        if (executor == null) {
            p.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            executor.onCommand(p, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            p.sendMessage("An internal error occurred while attempting to perform this command");
            report("Unhandled exception executing command '" + message.substring(1) + "'", e);
        }
    }

    // Fires the event; false (and a line saying so) when a listener cancelled it.
    private boolean call(StandInPlayer p, Event event) {
        plugins.callEvent(event);
        if (!(event instanceof Cancellable c) || !c.isCancelled()) return true;
        p.tell("cancelled: " + event.getEventName());
        return false;
    }

    /**
     * Joins fire no PlayerJoinEvent, unlike a real server; each player spawns at 0.5, 64, 0.5.
     */
    private void join(String name, boolean op) {
        StandInPlayer player = new StandInPlayer(this, name, offlineId(name), op, new Location(world, 0.5, 64, 0.5));
        online.put(name.toLowerCase(), player);
        known.put(player.getUniqueId(), name);
        console.sendMessage(name + " joined the game");
    }

    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = getPlayer(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private Block block(String[] w, int from) {
        return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    void tell(String who, String text) {
        out.println("[" + who + "] " + ChatColor.stripColor(text));
    }

    void report(String what, Throwable e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        out.println("[console] " + what + ": " + cause);
        StackTraceElement[] trace = cause.getStackTrace();
        for (int i = 0; i < Math.min(4, trace.length); i++) out.println("[console]     at " + trace[i]);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return plugins;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandInPluginManager getServicesManager() {
        return plugins;
    }

    /**
     * Exact, case-insensitive name only; Bukkit's getPlayer also matches a name prefix.
     */
    @Override
    public StandInPlayer getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    /**
     * Always the offline-mode UUID, as on a server with online-mode off.
     */
    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        return getOfflinePlayer(offlineId(name));
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (StandInPlayer player : online.values()) if (player.getUniqueId().equals(id)) return player;
        String name = known.get(id);
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return id;
            }
        };
    }

    @Override
    public StandInWorld getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Ignores the owner and accepts any size, while Bukkit requires a multiple of 9.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(size, title);
    }

    private final class ConsoleSender implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            tell("console", message);
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }
}
