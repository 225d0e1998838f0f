/*
 * Two entry points share one scheduled pool. Plain Runnables are submitted straight away, while
 * Tasks go through a list that tracks their ids, serials and delays. A Task with an id or a serial
 * stays in tasks until finish removes it. Within one serial, only one recorded task is started at
 * a time, and each finish starts the next waiting one. Every path that reads or changes tasks runs
 * under the class monitor, through the synchronized execute, cancelAll and finish.
 */
package background;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's background executor. Tasks carry an id (for cancelAll), a serial (tasks of one
 * serial run one after another) and a delay; an empty id or serial means none.
 */
public final class Analytics {

    /**
     * The pool size is twice the processor count, for example 8 threads on a 4-core device.
     */
    public static final ScheduledExecutorService executor =
            Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors());

    private static final List<Task> tasks = new ArrayList<>();

    private Analytics() {
    }

    /**
     * Bypasses the task list: there is no id, serial or delay, and cancelAll cannot reach it.
     */
    public static Future<?> execute(Runnable runnable) {
        return executor.submit(runnable);
    }

    public static synchronized void execute(Task task) {
        // A task with neither id nor serial is not recorded. Its finish then finds nothing to
        // remove and returns at once.
        if (task.id != null || task.serial != null) {
            tasks.add(task);
        }
        // If a task of the same serial is already started, the new task only waits in the list.
        // For example, with A then B on one serial, A starts and B starts when A finishes.
        if (task.serial == null || !serialRunning(task.serial)) {
            start(task);
        }
    }

    /** Cancels the tasks with this id: waiting ones are dropped, started ones cancelled. */
    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        // Iterates over a copy because finish removes entries from tasks.
        for (Task task : new ArrayList<>(tasks)) {
            if (id.equals(task.id)) {
                // A waiting task has no future, so it is only dropped from the list.
                if (task.future != null) {
                    task.future.cancel(mayInterruptIfRunning);
                }
                // Marks the task finished here. When a cancelled task's work still reaches its own
                // finish call, getAndSet sees true and nothing more is started.
                finish(task);
            }
        }
    }

    public static void checkBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Method invocation is expected from a background thread, but it was called from the UI thread");
        }
    }

    private static void start(final Task task) {
        // The delay is counted from construction, not from start. A task built with a 5000 ms
        // delay that waited 3000 ms behind its serial is scheduled 2000 ms out. One that waited
        // longer runs at once.
        long wait = Math.max(0L, task.targetTime - System.currentTimeMillis());
        Runnable work = () -> {
            try {
                task.run();
            } finally {
                // In finally, so the next task of the serial still starts when run throws.
                finish(task);
            }
        };
        task.future = executor.schedule(work, wait, TimeUnit.MILLISECONDS);
    }

    private static boolean serialRunning(String serial) {
        for (Task task : tasks) {
            // Only started tasks have a future, so tasks that are still waiting do not count as
            // running.
            if (task.future != null && serial.equals(task.serial)) {
                return true;
            }
        }
        return false;
    }

    /** Forgets a finished or cancelled task and starts the next waiting task of its serial. */
    private static synchronized void finish(Task finished) {
        // Returns early when finish already ran for this task, when it was never recorded, when it
        // has no serial, or when another task of its serial is still started.
        if (finished.finished.getAndSet(true) || !tasks.remove(finished) || finished.serial == null
                || serialRunning(finished.serial)) {
            return;
        }
        // The list keeps insertion order, so the earliest waiting task of the serial runs next.
        for (Task task : tasks) {
            if (task.future == null && finished.serial.equals(task.serial)) {
                start(task);
                return;
            }
        }
    }

    /** A unit of background work; run() holds the work. */
    public abstract static class Task implements Runnable {

        public final String id;
        public final String serial;
        final long targetTime;
        Future<?> future;
        final AtomicBoolean finished = new AtomicBoolean();

        public Task(String id, String serial, long delay) {
            this.id = "".equals(id) ? null : id;
            this.serial = "".equals(serial) ? null : serial;
            this.targetTime = System.currentTimeMillis() + delay;
        }
    }
}
