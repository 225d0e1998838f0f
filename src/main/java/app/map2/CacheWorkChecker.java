package app.map2;

import android.content.Context;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.StatusRunnable;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import collections.CollectionUtils;
import kotlin.collections.EmptySet;

public class CacheWorkChecker {
    public Context context;
    public AnalyticsReporter errorReporter;

    /**
     * True if any work matched by "CacheWorker" is running or enqueued. This blocks the caller
     * until the status query finishes.
     */
    public final boolean hasActiveWork() {
        // Check if there is active work (running or enqueued) for the cache worker
        WorkManagerImpl workManager = (WorkManagerImpl) WorkManager.getInstance(context);
        Future<List<WorkInfo>> future = StatusRunnable.a(workManager.d, workManager.e, "CacheWorker");
        try {
            List<WorkInfo> workInfos = future.get();
            if (workInfos != null) {
                for (WorkInfo workInfo : workInfos) {
                    // Blocked, succeeded, failed and cancelled work doesn't count as active.
                    switch (workInfo.b) {
                        case RUNNING:
                        case ENQUEUED:
                            return true;
                    }
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            e.getMessage();
            errorReporter.recordException(e);
        }

        return false;
    }

    /**
     * Shared empty input Data.
     */
    public static final Data EMPTY_INPUT = new Data.Builder().build();
    public static final Constraints CONSTRAINTS;

    // Default constraints; content URI triggers only apply from API 24 on
    static {
        Constraints.Builder builder = new Constraints.Builder();
        Set triggers;
        long updateDelay;
        long maxDelay;
        // Content URI triggers and their delays are taken from the builder only on API 24+. Below
        // that, the delays are -1 and the trigger set is empty.
        if (Build.VERSION.SDK_INT >= 24) {
            triggers = CollectionUtils.toSet(builder.e);
            updateDelay = builder.c;
            maxDelay = builder.d;
        } else {
            triggers = EmptySet.INSTANCE;
            updateDelay = -1L;
            maxDelay = -1L;
        }
        // The four boolean requirements are always off, whatever the builder holds.
        CONSTRAINTS = new Constraints(builder.a, builder.b, false, false, false, false, updateDelay, maxDelay, triggers);
    }

}
