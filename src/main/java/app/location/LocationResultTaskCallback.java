/*
 * Callback that completes a task with the reported Location when the status succeeds, or with an
 * ApiException carrying the status otherwise.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzy;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationResultTaskCallback extends zzy {

    public final TaskCompletionSource taskSource;

    public LocationResultTaskCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void zzb(Status status, Location location) {
        TaskUtil.setResultOrApiException(status, location, taskSource);
    }
}
