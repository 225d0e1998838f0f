/*
 * Binder status callback that completes a task with the fixed Boolean it was given when the status
 * succeeds, or with an ApiException carrying the status otherwise.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanStatusCallback extends IStatusCallback.Stub {

    public final Boolean value;
    public final TaskCompletionSource taskSource;

    public BooleanStatusCallback(Boolean value, TaskCompletionSource taskSource) {
        this.value = value;
        this.taskSource = taskSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtil.setResultOrApiException(status, value, taskSource);
    }
}
