/*
 * Task-based counterpart of LocationSettingsResultCallback: the result is wrapped in a
 * LocationSettingsResponse, and the task receives that response when the result's status succeeds,
 * or an ApiException with the status otherwise.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationSettingsTaskCallback extends zzaa {

    public final TaskCompletionSource taskSource;

    public LocationSettingsTaskCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void zzb(LocationSettingsResult result) {
        Status status = result.getStatus();
        LocationSettingsResponse response = new LocationSettingsResponse(result);
        TaskUtil.setResultOrApiException(status, response, taskSource);
    }
}
