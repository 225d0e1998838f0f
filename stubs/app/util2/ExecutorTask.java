// Stand-in for a datatransport internal: runs a runnable, then tells its callback.
package app.util2;

public class ExecutorTask implements Runnable {
    public final int kind;
    public final Runnable runnable;
    public final TaskHolder.Callback callback;

    public ExecutorTask(int kind, Runnable runnable, TaskHolder.Callback callback) {
        this.kind = kind;
        this.runnable = runnable;
        this.callback = callback;
    }

    @Override
    public void run() {
        runnable.run();
        if (callback != null) callback.onDone();
    }
}
