// The stand-in server's connected player: location, game mode, inventory, open view, effects and the sidebar FastBoard draws.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID id;
    private final boolean op;
    private final StandInInventory inventory = new StandInInventory(36, null);
    private final List<PotionEffect> effects = new ArrayList<>();
    Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean invulnerable;
    private InventoryView openView;
    public String sidebarTitle;
    public List<String> sidebarLines = new ArrayList<>();

    StandInPlayer(StandInServer server, String name, UUID id, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.op = op;
        this.location = location;
    }

    void tell(String text) {
        server.tell(name, text);
    }

    void look() {
        tell("at " + location.getWorld().getName() + " " + number(location.getX()) + " " + number(location.getY()) + " " + number(location.getZ())
                + ", game mode " + gameMode + ", invulnerable " + invulnerable + ", held slot " + inventory.getHeldItemSlot());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) tell("slot " + slot + ": " + describe(item));
        }
        for (ItemStack item : inventory.getArmorContents()) {
            if (item != null) tell("armour: " + describe(item));
        }
        effects.forEach(effect -> tell("effect " + effect.getType().getName()));
        if (sidebarTitle != null) tell("sidebar: " + sidebarTitle + " | " + String.join(" | ", sidebarLines));
        if (openView != null) tell("open inventory: " + openView.getTitle());
    }

    private static String describe(ItemStack item) {
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        String text = item.getType() + " x" + item.getAmount() + " \"" + meta.getDisplayName() + "\" " + meta.getLore();
        return meta.getColor() == null ? text : text + String.format(" colour #%06X", meta.getColor().asRGB());
    }

    static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    public void sendMessage(String message) {
        tell(message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        tell("title: " + (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        tell("sound " + sound);
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location;
        tell("teleported to " + location.getWorld().getName() + " " + number(location.getX()) + " " + number(location.getY()) + " " + number(location.getZ()));
        // Always succeeds here; Bukkit fires a PlayerTeleportEvent first and returns false if it
        // is cancelled.
        return true;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
        tell("game mode " + mode);
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        openView = view(top);
        tell("opened " + openView.getTitle());
        return openView;
    }

    @Override
    public void closeInventory() {
        if (openView == null) return;
        openView = null;
        // No InventoryCloseEvent is fired here, unlike Bukkit.
        tell("closed inventory");
    }

    @Override
    public InventoryView getOpenInventory() {
        // With nothing open this builds an empty zero-slot top inventory; Bukkit's default view
        // has the player's crafting grid on top.
        return openView != null ? openView : view(new StandInInventory(0, "Crafting"));
    }

    private InventoryView view(Inventory top) {
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public Inventory getBottomInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandInPlayer.this;
            }

            @Override
            public String getTitle() {
                return ((StandInInventory) top).title;
            }
        };
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        removePotionEffect(effect.getType());
        return effects.add(effect);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(effect -> effect.getType() == type);
    }

    @Override
    public StandInInventory getInventory() {
        return inventory;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public StandInServer getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // The node is ignored: operators get every permission and others none, while Bukkit checks
        // the node and its defaults.
        return op;
    }
}
