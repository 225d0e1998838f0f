// Stand-in for a datatransport internal: an executor wrapper around its pool.
package app.util2;

import java.util.concurrent.Executor;

public class TaskExecutor {
    public final Executor pool;

    public TaskExecutor(Executor pool) { this.pool = pool; }
}
