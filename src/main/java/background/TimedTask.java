/*
 * Adapts a plain Runnable to Analytics.Task. The constructor takes delay before serial and passes
 * them on in Task's order. run calls the wrapped Runnable on a pool thread.
 */
package background;

/**
 * A background task that runs a Runnable after its delay, cancellable by its id.
 */
public class TimedTask extends Analytics.Task {

    public final Runnable runnable;

    public TimedTask(String id, long delay, String serial, Runnable runnable) {
        super(id, serial, delay);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
