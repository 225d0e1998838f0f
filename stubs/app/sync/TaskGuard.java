// Stand-in for a datatransport internal: the guard that runs a critical section.
package app.sync;

public class TaskGuard {
    public interface TaskCallback {
        Object execute();
    }
}
