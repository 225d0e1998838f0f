/*
 * Bridges a service reply of status plus boolean into a task.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzn;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanTaskCallback extends zzn {
    public final TaskCompletionSource taskSource;

    public BooleanTaskCallback(TaskCompletionSource source) {
        taskSource = source;
    }

    @Override
    final public void zzb(Status status, boolean value) {
        // The boolean is boxed and becomes the task result only for a successful status; otherwise
        // the task fails with an ApiException carrying that status.
        TaskUtil.setResultOrApiException(status, Boolean.valueOf(value), taskSource);
    }
}
