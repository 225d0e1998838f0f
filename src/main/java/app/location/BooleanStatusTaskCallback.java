/*
 * Completes a task when the location service reports a status result. zzd sets the stored Boolean
 * as the task's result on a successful status, or fails the task with an ApiException; zze does
 * nothing.
 */
package app.location;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.internal.location.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanStatusTaskCallback extends zzq {
    public final Boolean value;
    public final TaskCompletionSource taskSource;

    public BooleanStatusTaskCallback(Boolean value, TaskCompletionSource source) {
        this.value = value;
        this.taskSource = source;
    }

    @Override
    public final void zzd(zzl result) {
        TaskUtil.setResultOrApiException(result.getStatus(), value, taskSource);
    }

    @Override
    public final void zze() {
    }
}
