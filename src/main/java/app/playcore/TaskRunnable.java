/*
 * run is final, so every request goes through the try. An Exception from execute fails source via
 * trySetException, which leaves an already settled task unchanged; Errors are not caught.
 */
package app.playcore;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A request to the update service; a failure settles its task.
 */
public abstract class TaskRunnable implements Runnable {
    public final TaskCompletionSource source;

    public TaskRunnable(TaskCompletionSource source) {
        this.source = source;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            source.trySetException(e);
        }
    }
}
