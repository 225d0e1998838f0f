/*
 * Asks WorkManager whether any work tagged "CacheWorker" is still running or queued, and waits on
 * the returned future for the answer. A failed or interrupted wait is sent to errorReporter and
 * reported as no active work. The class also holds a shared empty input Data and a default
 * Constraints object.
 */
package app.map2;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;


public class CacheWorkChecker {
    public Context context;
    public AnalyticsReporter errorReporter;

    /**
     * Blocks the calling thread until WorkManager delivers the list, so both context and
     * errorReporter must be set beforehand.
     */
    public final boolean hasActiveWork() {
        // Check if there is active work (running or enqueued) for the cache worker
        Future<List<WorkInfo>> future = WorkManager.getInstance(context).getWorkInfosByTag("CacheWorker");
        try {
            List<WorkInfo> workInfos = future.get();
            if (workInfos != null) {
                for (WorkInfo workInfo : workInfos) {
                    // Only RUNNING and ENQUEUED count. BLOCKED, SUCCEEDED, FAILED and CANCELLED
                    // entries are passed over, and the first match ends the search.
                    switch (workInfo.getState()) {
                        case RUNNING:
                        case ENQUEUED:
                            return true;
                    }
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            e.getMessage();
            // Errors are recorded rather than rethrown, so callers cannot tell a failure from idle
            // work.
            errorReporter.recordException(e);
        }

        // Reached for a null list, an empty list, a list with no running or queued entry, or a
        // caught failure.
        return false;
    }

    /**
     * Built once and shared, so any work request can take it as input without allocating a new
     * Data.
     */
    public static final Data EMPTY_INPUT = new Data.Builder().build();
    public static final Constraints CONSTRAINTS;

    // Default constraints: no network, charging, battery, idle or storage requirement.
    static {
        CONSTRAINTS = new Constraints.Builder().build();
    }
}
