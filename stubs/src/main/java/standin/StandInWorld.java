// The stand-in server's one world, "world": blocks by x y z, each with its material, and a sign's four lines.
package standin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

public class StandInWorld implements World {
    private final Map<String, StandInBlock> blocks = new HashMap<>();

    @Override
    public String getName() {
        return "world";
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + ";" + y + ";" + z, key -> new StandInBlock(x, y, z));
    }

    Collection<? extends Block> blocks() {
        return blocks.values().stream().filter(block -> block.type != Material.AIR).toList();
    }

    private final class StandInBlock implements Block {
        private final int x, y, z;
        private Material type = Material.AIR;
        private BlockState state;

        private StandInBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public void setType(Material type) {
            this.type = type;
            state = null;
        }

        @Override
        public BlockState getState() {
            // Each call returns the same cached state, so sign lines set on it show at once
            // without update(), unlike Bukkit, where each call gives a fresh snapshot that changes
            // the world only on update().
            if (state == null) state = type.name().contains("SIGN") ? new StandInSign() : () -> true;
            return state;
        }

        @Override
        public World getWorld() {
            return StandInWorld.this;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }
    }

    private static final class StandInSign implements Sign {
        private final String[] lines = {"", "", "", ""};

        @Override
        public String[] getLines() {
            return lines.clone();
        }

        @Override
        public String getLine(int index) {
            return lines[index];
        }

        @Override
        public void setLine(int index, String line) {
            lines[index] = line;
        }

        @Override
        public boolean update() {
            return true;
        }
    }
}
