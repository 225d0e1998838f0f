/*
 * Completes a task from a service reply of status plus LocationAvailability. The availability
 * becomes the task result on success; otherwise the task fails with an ApiException for that
 * status.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzw;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationAvailabilityTaskCallback extends zzw {
    public final TaskCompletionSource taskSource;

    public LocationAvailabilityTaskCallback(TaskCompletionSource source) {
        taskSource = source;
    }

    @Override
    public final void zzb(Status status, LocationAvailability locationAvailability) {
        TaskUtil.setResultOrApiException(status, locationAvailability, taskSource);
    }
}
