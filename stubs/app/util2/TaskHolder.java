// Stand-in for a datatransport internal: the holder of a task's completion callback.
package app.util2;

public class TaskHolder {
    public interface Callback {
        void onDone();
    }
}
