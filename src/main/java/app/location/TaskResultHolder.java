/*
 * Adapts a TaskCompletionSource to the pending-result ResultHolder interface so that a
 * StatusCallback can complete a task: a Status result becomes a null task result or an
 * ApiException.
 */
package app.location;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultHolder implements BaseImplementation.ResultHolder {

    public final TaskCompletionSource taskSource;

    public TaskResultHolder(TaskCompletionSource taskCompletionSource) {
        // A null source fails here, at construction, instead of later when a result arrives.
        Preconditions.checkNotNull(taskCompletionSource);
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void setFailedResult(@Nullable Status status) {
        // A null status is ignored and leaves the task incomplete.
        if (status == null) {
            return;
        }

        ApiException apiException = new ApiException(status);
        taskSource.setException(apiException);
    }

    @Override
    public final void setResult(Object result) {
        // The result must be a Status; any other type throws ClassCastException.
        TaskUtil.setResultOrApiException((Status) result, null, taskSource);
    }
}
