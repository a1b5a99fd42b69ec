// The stand-in server's scheduler: repeating tasks on 20 ticks a second, advanced only by the console's `wait`.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final StandInServer server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private long tick;
    private int nextId = 1;

    StandInScheduler(StandInServer server) {
        this.server = server;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // The plugin argument is ignored here, so a null or disabled plugin still gets a task,
        // unlike Bukkit, which rejects both.
        Task task = new Task(nextId++, runnable, tick + Math.max(1, delay), Math.max(1, period));
        tasks.put(task.id, task);
        return task;
    }

    @Override
    public void cancelTask(int taskId) {
        Task task = tasks.get(taskId);
        if (task != null) task.cancel();
    }

    void advance(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            for (Task task : new ArrayList<>(tasks.values())) {
                if (task.cancelled || task.next > tick) continue;
                task.next += task.period;
                try {
                    task.runnable.run();
                } catch (Throwable e) {
                    server.report("Task #" + task.id + " generated an exception", e);
                }
            }
            tasks.values().removeIf(task -> task.cancelled);
        }
    }

    private static final class Task implements BukkitTask {
        private final int id;
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(int id, Runnable runnable, long next, long period) {
            this.id = id;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
